/*
 * Holds one page of tournament entries with a total count and next/previous page references; each
 * Result gives a tournament's rating, rank and tour count.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayerTournamentsResponse(
    val count: Int,
    val next: String,
    val previous: Any?,
    val results: List<Result>
) {
    @Keep
    data class Result(
        val id: Int,
        val datetime_of_tournament: String,
        val title: String,
        val rating: Int,
        val rank: Int,
        val tours_amount: Int
    )
}
