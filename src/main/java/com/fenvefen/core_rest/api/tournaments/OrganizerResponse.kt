/*
 * Organizer details where every field, including the icon image, may be null.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class OrganizerResponse(
    val url: String?,
    val site: String?,
    val short_title: String?,
    val icon: MainImageResponse?
)
