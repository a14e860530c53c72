/*
 * Bundles the uid, token and new_password strings, all required and non-null.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class ResetPasswordBody(
    val uid: String,
    val token: String,
    val new_password: String
)
