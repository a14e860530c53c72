/*
 * Holds optional medium and small avatar thumbnail strings, with no full size.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class AvatarThumbnailsData(
        val medium: String?,
        val small: String?
)
