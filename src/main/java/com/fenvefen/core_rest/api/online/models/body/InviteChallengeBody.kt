/*
 * Challenge request whose rating_type may be null; the opponent and owner uids default to null,
 * and platform defaults to "android".
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class InviteChallengeBody(
    val time_control_id : Int,
    val desired_color : String?,
    val rating_type : String?,
    val with_opponent_uid: String? = null,
    val owner_anonymous_uid : String? = null,
    val platform : String = "android",
)
