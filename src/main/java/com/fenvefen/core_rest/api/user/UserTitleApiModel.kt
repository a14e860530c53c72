/*
 * Describes a user's title status with optional titles and purchase fields; at the top level only
 * reason is non-nullable.
 */
package com.fenvefen.core_rest.api.user

import androidx.annotation.Keep

@Keep
data class UserTitleApiModel(
    val current_title: String?,
    val new_avail_title: Title?,
    val new_unavail_title: Title?,

    val product_sku: String?,
    val price: Int?,

    val reason: String
) {
    @Keep
    data class Title(val rapid: TitleInfo?, val blitz: TitleInfo?, val bullet: TitleInfo?)

    /**
     * Holds one title's category, rating and game counts, all required.
     */
    @Keep
    data class TitleInfo(val title: String,
                         val category: String,
                         val games_total: Int,
                         val games_done: Int,
                         val rating: Int)
}
