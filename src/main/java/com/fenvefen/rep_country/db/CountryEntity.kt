package com.fenvefen.rep_country.db

/** A country as the country database stores it. */
data class CountryEntity(
    val id: Int,
    val name: String,
    val longCode: String,
    val shortCode: String,
    val svgIconUrl: String?,
    val pngIconUrl: String?,
)
