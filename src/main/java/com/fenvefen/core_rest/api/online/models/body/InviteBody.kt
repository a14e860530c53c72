/*
 * Carries an invite code, player uid and opponent mode, all required non-null strings.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class InviteBody(
    val invite_code: String,
    val player_uid: String,
    val opp_mode: String,
)
