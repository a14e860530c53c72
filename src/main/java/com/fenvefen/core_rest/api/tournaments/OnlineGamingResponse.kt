/*
 * Paged list of result entries, plus an active board count, a can-play flag and free-win player
 * names.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class OnlineGamingResponse(
    val active_boards_count: Int,
    val can_play: Boolean,
    val count: Int,
    val next: Any?,
    val previous: Any?,
    val results: List<ResultResponse>,
    val players_free_win: List<String>
)
