/*
 * Builds one row content from every constructor value except count, and passes count, null, J_2.u
 * and that content to scope.a. A new content object is created on each invoke, carrying the
 * selected index, fragment, display flags and both clock values in milliseconds.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import z.J_2
import z.K_2
import W.b_2

class MatchRowsContent(
    private val count: Int,
    private val selectedIndex: Int,
    private val rowFlags: Int,
    private val changedFlags: Int,
    private val whiteMsLeft: Long,
    private val blackMsLeft: Long,
    private val fragment: TournamentInfoFragment,
    private val showMoves: Boolean,
    private val isEnabled: Boolean
) : Function1<K_2, Unit> {
    override fun invoke(scope: K_2) {
        val itemContent = b_2.c(-522259137, true, MatchRowContent(
            selectedIndex,
            fragment,
            showMoves,
            isEnabled,
            rowFlags,
            whiteMsLeft,
            blackMsLeft,
            changedFlags
        ))
        scope.a(
            count,
            null,
            J_2.u,
            itemContent
        )
    }
}
