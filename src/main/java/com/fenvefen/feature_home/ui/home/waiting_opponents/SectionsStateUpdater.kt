package com.fenvefen.feature_home.ui.home.waiting_opponents

import com.fenvefen.feature_home.ui.home.models.GameTypeSection

/**
 * Puts the loaded [sections] into the state and ends loading.
 */
class SectionsStateUpdater(private val sections: List<GameTypeSection>) :
    (ChooseOpponentViewModel.State) -> ChooseOpponentViewModel.State {

    override fun invoke(state: ChooseOpponentViewModel.State): ChooseOpponentViewModel.State {
        // Other fields are copied unchanged, and loading ends even when every section is empty.
        return state.copy(players = sections, isLoading = false)
    }
}
