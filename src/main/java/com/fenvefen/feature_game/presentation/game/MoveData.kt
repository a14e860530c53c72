/*
 * Move details: from and to as integers, colour, type, captured-figure code; piece nullable.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class MoveData(
	val capturedFigure: Int,
	val color: String,
	val from: Int,
	val piece: String?,
	val to: Int,
	val type: String
)
