/*
 * Describes one player: names, nickname, id, rating and online flag are non-null, while avatar,
 * FIDE fields, titles and nationality may be absent.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class PlayerResponse(
    val avatar: AvatarResponse?,
    val fide_id: Int?,
    val fide_verified_status: Int?,
    val first_name: String,
    val foa_title_wchess: String?,
    val full_name: String,
    val is_online: Boolean,
    val last_name: String,
    val nationality_id: Int?,
    val nickname: String,
    val otb_title: String?,
    val player_id: Int,
    val rating: Int
)
