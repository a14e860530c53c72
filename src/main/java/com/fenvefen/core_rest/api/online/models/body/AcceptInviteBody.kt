/*
 * Body for accepting an invite by code, with an optional anonymous opponent UID.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class AcceptInviteBody(
    val invite_code: String,
    val opponent_anonymous_uid: String? = null
)
