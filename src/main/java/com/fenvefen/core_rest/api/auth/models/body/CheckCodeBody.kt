/*
 * Email, code and the receive_newsletters flag, all three required.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class CheckCodeBody(
    val email: String,
    val code: String,
    val receive_newsletters: Boolean,
)
