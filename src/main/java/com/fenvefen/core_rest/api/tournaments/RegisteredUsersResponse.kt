/*
 * Wraps the list of registered players with a count and a number of countries.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class RegisteredUsersResponse(
    val count: Int,
    val countries_amount: Int,
    val data: List<RegisteredUsersData>
)
