/*
 * One move: SAN, LAN, resulting FEN, turn and both sides' captured lists.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class Move(
	val san: String,
	val lan: String,
	val fen: String,
	val turn: String,
	val capturedFigures: CapturedFiguresData
)
