/*
 * Carries an email, a code and a newsletter opt-in flag as one immutable value.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class CheckCodeBody(
    val email: String,
    val code: String,
    val receive_newsletters: Boolean,
)
