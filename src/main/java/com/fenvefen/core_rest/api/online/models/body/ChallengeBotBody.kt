/*
 * Body for challenging a bot within a rating range and a time control; desired_color and the owner
 * UID may be null.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class ChallengeBotBody(
    val rating_from: Int,
    val rating_to: Int,
    val time_control_id: Int,
    val desired_color: String?,
    val owner_anonymous_uid: String? = null
)
