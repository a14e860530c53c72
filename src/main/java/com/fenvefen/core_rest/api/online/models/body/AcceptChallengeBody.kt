/*
 * Body for accepting a challenge; the opponent UID is null when it is not given.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class AcceptChallengeBody(
    val opponent_anonymous_uid: String? = null
)
