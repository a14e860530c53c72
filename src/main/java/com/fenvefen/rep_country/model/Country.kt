/*
 * Immutable country record with an id, a name, long and short codes, and optional SVG and PNG icon
 * URLs that default to null.
 */
package com.fenvefen.rep_country.model

import androidx.annotation.Keep

@Keep
data class Country(
    val id: Int,
    val name: String,
    val longCode: String,
    val code: String,
    val svgIconUrl: String? = null,
    val pngIconUrl: String? = null
)
