/*
 * Email to check; is_paid defaults to false when callers omit it.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class EmailCheckBody(
    val email: String,
    val is_paid: Boolean = false,
)
