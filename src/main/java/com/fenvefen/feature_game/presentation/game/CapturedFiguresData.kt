/*
 * Holds two string lists, w and b, each empty unless supplied.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
data class CapturedFiguresData(
	val w: List<String> = emptyList(),
	val b: List<String> = emptyList()
)
