/*
 * Carries the online play state: board and result counts, whether play is allowed, the results and
 * a string list of free-win players.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

@Keep
data class OnlineGaming(
    val activeBoardsCount: Int,
    val canPlay: Boolean,
    val count: Int,
    val results: List<Result>,
    val playersFreeWin: List<String>
) {

    companion object {

        /**
         * EMPTY uses -1 counts, so it differs from a real zero count; JvmField makes it a static
         * field for Java callers.
         */
        @JvmField
        val EMPTY = OnlineGaming(-1, false, -1, emptyList(), emptyList())
    }
}
