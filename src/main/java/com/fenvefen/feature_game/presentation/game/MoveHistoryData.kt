/*
 * One history record nesting MoveData and CheckmateData, storing prevFen and fen, SAN, LAN, turn
 * and a count of moves without capture.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class MoveHistoryData(
	val fen: String,
	val lan: String,
	val moveData: MoveData,
	val movesWithoutCapture: Int,
	val prevFen: String,
	val san: String,
	val turn: String,
	val checkmateData: CheckmateData
)
