/*
 * Wraps a single checkmate flag, which MoveHistoryData nests as checkmateData.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class CheckmateData(
	val checkmate: Boolean
)
