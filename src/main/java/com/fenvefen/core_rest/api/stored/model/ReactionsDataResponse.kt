/*
 * Wraps the list of reactions that ReactionsResponse carries under data.
 */
package com.fenvefen.core_rest.api.stored.model

import androidx.annotation.Keep

@Keep
data class ReactionsDataResponse(
    val items: List<ReactionResponse>
)
