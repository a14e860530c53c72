/*
 * Groups waiting players under one time-control heading; isExpanded is a constructor var, so
 * toggling it changes equals and hashCode.
 */
package com.fenvefen.feature_home.ui.home.models

import androidx.annotation.Keep

@Keep
data class GameTypeSection(
    val title: TimeControlType,
    val items: List<WaitingPlayerUi>,
    var isExpanded: Boolean = true
)
