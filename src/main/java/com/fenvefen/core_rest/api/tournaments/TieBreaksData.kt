/*
 * Holds three nullable tie-break scores, named bh, bhc1 and win.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TieBreaksData(
    val bh: Double?,
    val bhc1: Double?,
    val win: Double?
)
