/*
 * Groups the three tie-break values bh, bhc1 and win, each held as a String.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

@Keep
data class TieBreaks(
    val bh: String,
    val bhc1: String,
    val win: String
)
