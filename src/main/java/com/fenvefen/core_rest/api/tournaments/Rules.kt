/*
 * Holds a rules text with its title, and either one may be null.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class Rules(
    val title: String?,
    val text: String?
)
