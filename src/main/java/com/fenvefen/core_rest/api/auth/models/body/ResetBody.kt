/*
 * Single email field; @Keep stops shrinking from removing the class.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

@Keep
data class ResetBody(
    val email: String,
)
