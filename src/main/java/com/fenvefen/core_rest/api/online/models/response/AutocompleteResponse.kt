/*
 * Holds one autocomplete match: name parts, numeric country id and online status.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class AutocompleteResponse(
    val first_name: String,
    val last_name: String,
    val country_id: Int,
    val is_online: Boolean
)
