/*
 * Describes a user with nested avatar, subscription and player types, each separately marked
 * @Keep; only country, birth_date and foa_title may be null.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class UserApiModel(
    val full_name: String,
    val avatar: Avatar,
    val uid: String,
    val country: Int?,
    val birth_date: String?,
    val subscriptions: List<Subscription>,
    val player: Player,
)
{
    @Keep
    data class Player(
        val foa_title: String?
    )

    /**
     * A subscription names its plan only by stripe_id, plus an is_active flag.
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

    @Keep
    data class Avatar(
        val medium: String,
        val small: String,
        val full: String
    )
}
