/*
 * Holds sign-up data, where country is an integer and is_paid defaults to false.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class SignUpBody(
    val full_name: String,
    val country: Int,
    val email: String,
    val password: String,
    val is_paid: Boolean = false,
)
