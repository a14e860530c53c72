/*
 * Holds player, club and tournament counts, each nullable so any may be absent.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayersCountResponse(
    val all_players_count: Int?,
    val active_players: Int?,
    val active_titled_players: Int?,
    val this_week: Int?,
    val club_count: Int?,
    val tournaments_all_today: Int?
)
