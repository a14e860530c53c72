/*
 * Holds three optional avatar image strings, in full, medium and small sizes.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class AvatarResponse(
    val full: String?,
    val medium: String?,
    val small: String?
)
