/*
 * Body for a long challenge by rating type and time control; the colour preference and owner UID
 * are optional.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class ChallengeLongBody(
    val rating_type: String,
    val time_control_id: Int,
    val desired_color: String?,
    val owner_anonymous_uid: String? = null
)
