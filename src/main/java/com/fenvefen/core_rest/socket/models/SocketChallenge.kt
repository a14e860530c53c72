/*
 * Describes a challenge in which every field is nullable, so any of them may be absent.
 * invite_code, opponent and opponent_anonymous_uid are typed Any?, so they have no fixed shape.
 */
package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

@Keep
data class SocketChallenge(
    val created_at: String?,
    val desired_color: String?,
    val id: Int?,
    val invite_code: Any?,
    val life_cycle_type: String?,
    val opponent: Any?,
    val opponent_anonymous_uid: Any?,
    val owner: Owner?,
    val owner_anonymous_uid: String?,
    val rating_from: Int?,
    val rating_to: Int?,
    val rating_type: String?,
    val status: Int?,
    val time_control: TimeControl?
)
