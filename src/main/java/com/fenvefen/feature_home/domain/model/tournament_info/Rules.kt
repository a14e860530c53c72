/*
 * Holds a titled block of rule text; @Keep stops code shrinking from removing or renaming it.
 */
package com.fenvefen.feature_home.domain.model.tournament_info

import androidx.annotation.Keep

@Keep
data class Rules(
    val title: String,
    val text: String
)
