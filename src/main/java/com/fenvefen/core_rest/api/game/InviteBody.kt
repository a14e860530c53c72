/*
 * Bundles an invite code with a player uid and an opponent mode.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep

@Keep
data class InviteBody(
    val invite_code: String,
    val player_uid: String,
    val opp_mode: String,
)
