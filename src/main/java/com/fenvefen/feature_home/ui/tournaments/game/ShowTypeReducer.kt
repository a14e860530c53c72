/*
 * A state reducer that sets showType from the given type's ordinal: 0, 1 and 2 map to FIGURES, ALL
 * and WEIGHT, and any other ordinal throws. The state's current showType is ignored.
 */
package com.fenvefen.feature_home.ui.tournaments.game

import app.game.ui.ShowType

class ShowTypeReducer(
    private val showType: ShowType,
) : (TournamentGameViewModel.State) -> TournamentGameViewModel.State {
    override fun invoke(state: TournamentGameViewModel.State): TournamentGameViewModel.State {
        val next = when (showType.ordinal) {
            0 -> ShowType.FIGURES
            1 -> ShowType.ALL
            2 -> ShowType.WEIGHT
            else -> throw NoWhenBranchMatchedException()
        }
        return state.copy(showType = next)
    }
}
