/*
 * Writes the given results view into the shared state, replacing the previous view.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.MutableState
import model.ResultsView

class StateSetterCallback(private val viewState: MutableState<ResultsView>) :
    Function1<ResultsView, Unit> {
    override fun invoke(it: ResultsView) {
        viewState.value = it
    }
}
