/*
 * Three required strings: uid, token and the new password, unvalidated.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class ResetPasswordBody(
    val uid: String,
    val token: String,
    val new_password: String,
)
