/*
 * Request body that wraps a Facebook token under the JSON key access_token.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SignInWithFacebookBody(
        @SerializedName("access_token")
    val accessToken: String
)
