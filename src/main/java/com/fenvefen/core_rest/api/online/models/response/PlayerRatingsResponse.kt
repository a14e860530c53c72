/*
 * Holds one player's ratings with a fide_id, since and verification. worldchess and fide each have
 * overall, bullet, blitz and rapid values, while otb has overall, blitz, rapid and standard.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayerRatingsResponse(
    val fide_id: Int,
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
    val otb_rating: Int,
    val otb_blitz: Int,
    val otb_rapid: Int,
    val otb_standard: Int
)
