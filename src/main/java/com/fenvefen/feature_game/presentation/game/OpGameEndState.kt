/*
 * Opponent end-of-game outcome: OpLeft or OpRematch, names kept by @Keep.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
enum class OpGameEndState {
	OpLeft,
	OpRematch
}
