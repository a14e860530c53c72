/*
 * Holds eight required integer ratings: an overall, bullet, blitz and rapid value for each of two
 * prefixed sets.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class UserRatingsApiModel(
    val worldchess_rating: Int,
    val worldchess_bullet: Int,
    val worldchess_blitz: Int,
    val worldchess_rapid: Int,
    val fide_rating: Int,
    val fide_bullet: Int,
    val fide_blitz: Int,
    val fide_rapid: Int
)
