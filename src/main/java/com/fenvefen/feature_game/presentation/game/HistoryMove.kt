/*
 * One move-history entry pairing SAN and LAN text with move number, colour, piece and hint,
 * correctness, bot and checkmate flags.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class HistoryMove(
	val isHint: Boolean,
	val san: String,
	val lan: String,
	val moveNumber: Int,
	val isCorrect: Boolean,
	val isWhite: Boolean,
	val piece: String,
	val isBotMove: Boolean,
	val isCheckMate: Boolean
)
