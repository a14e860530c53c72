/*
 * Holds one page of challenges with a total count and optional next and previous page links that
 * default to null.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class ShortChallengesResponse(
    val results: List<ChallengeResponse>,
    val count : Int,
    val next: String? = null,
    val previous: String? = null
)
