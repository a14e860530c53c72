/*
 * Request body for Google sign-in: the property code is sent as access_token and redirect as
 * redirect_uri, so the Kotlin names differ from the keys.
 */
package com.fenvefen.core_rest.api.auth.models.body

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SignInWithGoogleBody(
        @SerializedName("access_token")
    val code: String,
        @SerializedName("redirect_uri")
    val redirect: String,
)
