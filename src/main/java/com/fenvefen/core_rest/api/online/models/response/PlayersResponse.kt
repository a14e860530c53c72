/*
 * Models a paged list of ranked players, where the response carries counts, paging links and a
 * list of Player, and each Player holds a Profile and nullable Stats.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayersResponse(
    val count: Int,
    val next: String,
    val previous: Any?,
    val results: List<Player>,
    val fide_count: Int
) {

    @Keep
    data class Player(
        val rank: Int,
        val profile: Profile,
        val stats: Stats?,
        val worldchess_bullet: Int,
        val worldchess_rapid: Int,
        val worldchess_blitz: Int
    ) {

        @Keep
        data class Profile(
            val avatar: AvatarResponse,
            val full_name: String,
            val birth_date: String,
            val country: Int,
            val user_id: Int,
            val fide_id: Int?,
            val is_friend: Boolean
        )

        @Keep
        data class Stats(
            val total: Int,
            val wins: Int,
            val defeats: Int,
            val draws: Int,
            val wins_percentage: Double,
            val defeats_percentage: Double,
            val draws_percentage: Double
        )
    }
}
