/*
 * Pairs an email with an is_paid flag that defaults to false when omitted.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class EmailCheckBody(
    val email: String,
    val is_paid: Boolean = false
)
