/*
 * Holds uid, token and access_token strings, and @Keep preserves these names under code shrinking.
 */
package com.fenvefen.core_rest.api.auth

import androidx.annotation.Keep

@Keep
data class CheckCode(
    val uid: String,
    val token: String,
    val access_token: String
)
