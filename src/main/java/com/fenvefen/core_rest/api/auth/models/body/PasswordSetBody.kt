/*
 * New and current password, both required non-null strings, unvalidated here.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class PasswordSetBody(
    val new_password: String,
    val current_password: String,
)
