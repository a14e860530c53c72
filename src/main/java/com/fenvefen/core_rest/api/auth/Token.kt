/*
 * Wraps a single non-null token string, and @Keep stops shrinkers renaming it.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class Token(
    val token: String
)
