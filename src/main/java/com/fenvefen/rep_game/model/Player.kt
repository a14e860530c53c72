/*
 * Holds what the game screen shows for one player, with most fields nullable so missing data stays
 * absent. Factory.fromResponse builds it from a server game-info player, always marking it active
 * and leaving years and isVerified at their defaults.
 */
package com.fenvefen.rep_game.model

import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse

data class Player(
    val uid: String? = null,
    val avatar: String? = null,
    val name: String? = null,
    val title: String? = null,
    val rating: String? = null,
    val countryId: Int? = null,
    val isWhite: Boolean = false,
    val years: String? = null,
    val time: Long = 0,
    val isActive: Boolean = false,
    val isVerified: Boolean = false
) {
    object Factory {
        fun fromResponse(player: GameInfoResponse.Player, isWhite: Boolean, time: Long): Player {
            // A rating of 0 is taken as no rating and becomes null, while 1500 becomes "1500".
            val rating = if (player.rating == 0) null else player.rating.toString()

            return Player(
                uid = player.uid,
                avatar = player.avatar.full,
                name = player.full_name,
                title = player.foa_title_wchess,
                rating = rating,
                countryId = player.nationality_id,
                isWhite =  isWhite,
                time = time,
                isActive = true
            )
        }
    }
}
