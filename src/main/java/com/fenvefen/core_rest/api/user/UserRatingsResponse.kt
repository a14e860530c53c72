/*
 * Holds a user's worldchess, fide and otb ratings; only fide_id and the otb fields may be null.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

/**
 * The otb fields are typed Any?, so they accept a value of any type.
 */
@Keep
data class UserRatingsResponse(
    val fide_id: Int?,
    val since: String,
    val verification: Int,
    val worldchess_rating: Int,
    val worldchess_bullet: Int,
    val worldchess_blitz: Int,
    val worldchess_rapid: Int,
    val fide_rating: Int,
    val fide_bullet: Int,
    val fide_blitz: Int,
    val fide_rapid: Int,
    val otb_rating: Any?,
    val otb_blitz: Any?,
    val otb_rapid: Any?,
    val otb_standard: Any?
)
