/*
 * Groups the email and password strings, and data class equality compares both fields.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class LoginBody(
    val email: String,
    val password: String
)
