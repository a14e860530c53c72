/*
 * Body for cancelling a challenge; the owner UID is optional and defaults to null.
 */
package com.fenvefen.core_rest.api.online.models.body

import androidx.annotation.Keep

@Keep
data class CancelChallengeBody(
    val owner_anonymous_uid: String? = null
)
