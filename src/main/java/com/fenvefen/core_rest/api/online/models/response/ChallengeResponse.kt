/*
 * Carries one challenge record: owner, opponent, invite code, rating range and time control, with
 * every property nullable so absent values stay null.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class ChallengeResponse(
    val id: Int?,
    val owner: CPlayer?,
    val owner_anonymous_uid: String?,
    val opponent: CPlayer?,
    val opponent_anonymous_uid: String?,
    val invite_code: String?,
    val life_cycle_type: String?,
    val rating_type: String?,
    val rating_from: Int?,
    val rating_to: Int?,
    val time_control: GameInfoResponse.TimeControl?,
    val status: Int?,
    val created_at: String?,
    val desired_color: String?,
    ) {
}
