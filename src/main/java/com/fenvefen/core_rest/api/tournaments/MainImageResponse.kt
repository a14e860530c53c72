/*
 * Holds optional full, medium and small strings for a main image.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class MainImageResponse(
    val full: String?,
    val medium: String?,
    val small: String?,
)
