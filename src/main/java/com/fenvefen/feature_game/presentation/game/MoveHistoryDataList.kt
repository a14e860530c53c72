/*
 * A Kotlin object, so one shared mutable list of MoveHistoryData for the whole process.
 */
package com.fenvefen.feature_game.presentation.game

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
object MoveHistoryDataList: ArrayList<MoveHistoryData>()
