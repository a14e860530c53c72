/*
 * Carries name and country; only last_name is optional, defaulting to null.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class UserBody(
    val first_name: String,
    val last_name: String? = null,
    val full_name: String,
    val country: Int
)
