/*
 * Models a player profile payload as immutable data classes, with nested classes for the avatar,
 * social accounts, player record, clubs, subscriptions and opening statistics. The classes only
 * hold values: equals, hashCode, toString and copy come from the data modifier, and nothing here
 * parses or checks the data.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayerProfileResponse(
    val id: Int,
    val email: String,
    val full_name: String,
    val nickname: String,
    val avatar: Avatar,
    val uid: String,
    val since: String,
    val full_camera_access: Boolean,
    val fide_id: Int,
    val fide_verified_status: Int,
    val founder_approve_status: Int,
    val country: Any?,
    val social_accounts: SocialAccounts,
    val fidelity_points: Int,
    val birth_date: String,
    val gender: String,
    val federation: Any?,
    val subscriptions: List<Subscription>,
    val player: Player,
    val best_place: Any?,
    val tournaments_count: Int,
    val games_count: Int,
    val win_count: Any?,
    val draw_count: Any?,
    val loss_count: Any?,
    val clubs: List<Club>,
    val is_registered: Boolean,
    val weight: Int,
    val height: Int,
    val opening_stats: OpeningStats,
) {

    @Keep
    data class Avatar(
        val full: String,
    )

    @Keep
    data class SocialAccounts(
        val facebook: String,
        val twitter: String,
        val instagram: String,
        val mates: Boolean,
    )

    @Keep
    data class Player(
        val player_id: Int,
        val foa_title: String,
    )

    @Keep
    data class Club(
        val url: String,
        val logo: String,
        val title: String,
    )

    /**
     * The four nested classes have the same name-and-count shape but are distinct types, so one
     * cannot be passed where another is expected.
     */
    @Keep
    data class OpeningStats(
        val max_white_wins: MaxWhiteWins,
        val max_white_defeats: MaxWhiteDefeats,
        val max_black_wins: MaxBlackWins,
        val max_black_defeats: MaxBlackDefeats,
    ) {
        @Keep
        data class MaxWhiteWins(
            val name: String,
            val count: Int,
        )

        @Keep
        data class MaxWhiteDefeats(
            val name: String,
            val count: Int,
        )

        @Keep
        data class MaxBlackWins(
            val name: String,
            val count: Int,
        )

        @Keep
        data class MaxBlackDefeats(
            val name: String,
            val count: Int,
        )
    }

    /**
     * A profile may list any number of subscriptions, including none. is_active and status are
     * separate fields, and nothing here keeps them consistent.
     */
    @Keep
    data class Subscription(
        val stripe_id: String,
        val is_active: Boolean,
        val plan: Plan,
        val period: Period,
        val status: String,
        val created: String,
        val cancel_at_period_end: Boolean,
    ) {

        @Keep
        data class Plan(
            val name: String,
            val amount: Int,
            val currency: String,
            val old_price: Any?,
            val interval: String,
            val interval_count: Int,
            val stripe_id: String,
            val status: Int,
            val created: String,
        )

        /**
         * All three values stay raw strings, so any comparison of lower and upper requires the
         * caller to parse them first.
         */
        @Keep
        data class Period(
            val lower: String,
            val upper: String,
            val bounds: String,
        )
    }
}
