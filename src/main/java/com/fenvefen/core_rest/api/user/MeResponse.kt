/*
 * Models a user profile record as one immutable data class, with nested classes for avatar links,
 * social accounts, subscriptions, player data, clubs, challenge counts and client settings. Two
 * enums give names to the integer codes held in the raw Int fields access_level and
 * fide_verified_status, but nothing here converts between code and enum. Every type carries @Keep,
 * so a code shrinker keeps these classes and their members under the names written here.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class MeResponse(
    val id: Int,
    val email: String,
    val full_name: String,
    val nickname: String,
    val avatar: Avatar,
    val uid: String,
    val since: String,
    val access_level: Int,
    val full_camera_access: Boolean,
    val is_finalized: Boolean,
    val fide_id: Any?,
    val fide_verified_status: Int?,
    val first_name: String,
    val last_name: String,
    val founder_approve_status: Int,
    val is_public: Boolean,
    val receive_newsletters: Boolean,
    val country: Int?,
    val social_accounts: SocialAccounts,
    val fidelity_points: Int,
    val birth_date: String?,
    val gender: String,
    val federation: Any?,
    val language: Any?,
    val board_style: String,
    val board_last_move_style: String,
    val board_legal_move_style: String,
    val is_sound_enabled: Boolean,
    val orders: List<Any>,
    val subscriptions: List<Subscription>,
    val player: Player?,
    val best_place: Any?,
    val tournaments_count: Int,
    val games_count: Int,
    val win_count: Any?,
    val draw_count: Any?,
    val loss_count: Any?,
    val clubs: List<Club>,
    val challenges: Challenges,
    val challenges_allowed: Boolean,
    val client_settings: ClientSettings
) {

    /**
     * Names the integer in access_level through each entry's level field: a value of 2, for
     * example, matches Premium. Undefined uses -1, which is below every other code.
     */
    @Keep
    enum class AccessLevel(val level: Int) {
        Undefined(-1),
        Anonymous(0),
        Authorized(1),
        Premium(2)
    }

    /** fide_verified_status: how far the check of the player's FIDE id has come. */
    @Keep
    enum class FIDEverificationStatus(val level: Int) {
        /**
         * The codes run from 0 to 3. Because fide_verified_status is nullable, a null value
         * matches none of these entries.
         */
        Initial(0),
        Requested(1),
        Rejected(2),
        Verified(3)
    }

    @Keep
    data class Avatar(
        val medium: String,
        val small: String,
        val full: String
    )

    @Keep
    data class SocialAccounts(
        val facebook: String,
        val twitter: String,
        val instagram: String,
        val mates: String
    )

    /**
     * A user can hold several subscriptions in the list, each pairing an is_active flag with its
     * plan.
     */
    @Keep
    data class Subscription(
        val is_active: Boolean,
        val plan: Plan
    ) {
        @Keep
        data class Plan(
            val stripe_id: String
        )
    }

    /**
     * Because player is nullable in MeResponse, a profile can have no Player at all. Here only
     * foa_title and fide_title may be null.
     */
    @Keep
    data class Player(
        val player_id: Int,
        val foa_title: String?,
        val fide_title: Any?
    )

    @Keep
    data class Club(
        val url: String,
        val logo: String,
        val title: String
    )

    @Keep
    data class Challenges(
        val incoming: Int,
        val outcoming: Int
    )

    @Keep
    data class ClientSettings(
        val ChessboardTheme: String,
        val LastMoveTheme: String,
        val PossibleMovesTheme: Boolean,
        val Sounds: Boolean,
        val Premove: Boolean,
        val AutoQueen: Boolean
    )
}
