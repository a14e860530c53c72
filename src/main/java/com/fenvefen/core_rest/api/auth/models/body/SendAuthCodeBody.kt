/*
 * Request body for sending an auth code: only email is required, and every other sign-up field
 * defaults to null, or to false for is_paid.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class SendAuthCodeBody(
    val email: String,
    val full_name: String? = null,
    val country: Int? = null,
    val password: String? = null,
    val is_paid: Boolean = false,
    val first_name: String? = null,
    val last_name: String? = null,
    val free_account_requested: Boolean? = null,
)
