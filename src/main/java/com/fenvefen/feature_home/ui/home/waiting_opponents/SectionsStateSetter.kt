/*
 * Reducer that swaps a new section list into the players field of a ChooseOpponentViewModel state
 * and leaves every other field unchanged, including the loading flag.
 */
package com.fenvefen.feature_home.ui.home.waiting_opponents

import com.fenvefen.feature_home.ui.home.models.GameTypeSection

/**
 * Replaces the sections of the state with [sections].
 */
class SectionsStateSetter(private val sections: List<GameTypeSection>) :
    (ChooseOpponentViewModel.State) -> ChooseOpponentViewModel.State {

    override fun invoke(state: ChooseOpponentViewModel.State): ChooseOpponentViewModel.State {
        return state.copy(players = sections)
    }
}
