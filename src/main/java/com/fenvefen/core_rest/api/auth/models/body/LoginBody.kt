/*
 * Email and password credentials held as two required plain strings.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class LoginBody(
    val email: String,
    val password: String,
)
