/*
 * Holds one paged reply: a total count, untyped next and previous values, and nullable results.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class MyTournaments(
    val count: Int,
    val next: Any?,
    val previous: Any?,
    val results: MyTournamentsResponse?
)
