/*
 * Holds a short challenge request; owner_anonymous_uid defaults to null and platform to "android"
 * when callers omit them.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class ChallengeShortBody(
    val rating_type : String,
    val time_control_id : Int,
    val desired_color : String?,
    val owner_anonymous_uid : String? = null,
    val platform : String = "android",
)
