/*
 * A mutable list of nullable Move; each Moves() call creates a fresh list.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class Moves: ArrayList<Move?>()
