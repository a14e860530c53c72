/*
 * Response model holding a uid and two token strings, with JSON keys equal to the property names.
 */
package com.fenvefen.core_rest.api.auth.models.reponse

import androidx.annotation.Keep

@Keep
data class CheckCodeResponse(
    val uid: String,
    val token: String,
    val access_token: String,
)
