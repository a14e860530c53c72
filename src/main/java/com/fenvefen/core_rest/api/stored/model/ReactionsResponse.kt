/*
 * Top level of the reactions payload, with the item list nested under data.
 */
package com.fenvefen.core_rest.api.stored.model

import androidx.annotation.Keep

@Keep
data class ReactionsResponse(
    val data: ReactionsDataResponse
)
