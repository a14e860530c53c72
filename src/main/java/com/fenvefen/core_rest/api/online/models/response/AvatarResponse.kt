/*
 * Holds an avatar's image references in three sizes; only full is non-nullable.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class AvatarResponse(
    val full: String,
    val medium: String?,
    val small: String?
)
