/*
 * Three-valued state enum: Normal, Active or Disabled; @Keep preserves its names.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep

@Keep
enum class GameEndButtonState {
	Normal,
	Active,
	Disabled
}
