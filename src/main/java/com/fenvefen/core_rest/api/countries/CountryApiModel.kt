/*
 * Holds one country record: an integer id, a name and a long code.
 */
package com.fenvefen.core_rest.api.countries

import androidx.annotation.Keep

@Keep
data class CountryApiModel(
    val id: Int,
    val name: String,
    val long_code: String,
    )
