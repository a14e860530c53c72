/*
 * Describes a player profile with identity, avatar, titles, access level, country, birth date and
 * ratings per time control; every property is nullable.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

/**
 * Avatar reuses GameInfoResponse.Player.Avatar, not AvatarResponse.
 */
@Keep
data class CPlayer(
    val uid: String?,
    val avatar: GameInfoResponse.Player.Avatar?,
    val full_name: String?,
    val foa_title_wchess: String?,
    val otb_title: String?,
    val rating: Int?,
    val access_level: Int?,
    val country: Int?,
    val birth_date: String?,
    val worldchess_bullet: Int?,
    val worldchess_blitz: Int?,
    val worldchess_rapid: Int?,
    val worldchess_classic: Int?,
    val worldchess_daily: Int?,
    val fide_bullet: Int?,
    val fide_blitz: Int?,
    val fide_rapid: Int?
)
