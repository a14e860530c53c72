/*
 * Holds a player's certificate strings in png, which may be null.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayerCertificatesResponse(
    val png: List<String>?
)
