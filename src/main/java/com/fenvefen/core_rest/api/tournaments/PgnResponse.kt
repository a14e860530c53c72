/*
 * Wraps a single nullable link string, so callers must handle its absence.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class PgnResponse(
    val link: String?
)
