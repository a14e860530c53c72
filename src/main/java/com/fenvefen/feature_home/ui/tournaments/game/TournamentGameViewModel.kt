/*
 * A ViewModel that keeps captures, move history, show type and title in one MutableStateFlow.
 * Every change goes through updateState. The companion groupPieces turns piece letters into
 * (letter, count, total value) triples for the capture display and score.
 */
package com.fenvefen.feature_home.ui.tournaments.game

import androidx.lifecycle.ViewModel
import app.game.state.CapturedFigures
import timer.HistoryMove
import app.game.ui.ShowType
import app.audio.GameRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TournamentGameViewModel(
    val gameRepository: GameRepository,
) : ViewModel() {

    data class State(
        val whiteCaptures: CapturedFigures = CapturedFigures(),
        val blackCaptures: CapturedFigures = CapturedFigures(),
        val history: List<HistoryMove> = emptyList(),
        val showType: ShowType = ShowType.ALL,
        val title: String = "",
    )

    val mutableState = MutableStateFlow(State())
    /**
     * The same mutable flow, not a read-only view, so callers can also write it directly.
     */
    val state = mutableState

    companion object {
        private val pieceValue = mapOf(
            "p" to 1,
            "n" to 3,
            "b" to 3,
            "r" to 5,
            "q" to 9,
            "k" to 0
        )

        /**
         * For example, ["p","p","n"] gives ("p",2,2) and ("n",1,3); a letter missing from
         * pieceValue scores 0.
         */
        fun groupPieces(pieces: List<String>) = pieces.groupBy { it }.map { (type, list) ->
            Triple(type, list.size, pieceValue[type]?.times(list.size) ?: 0)
        }
    }

    fun updateState(update: State.() -> State) {
        // MutableStateFlow.update retries when the state changes concurrently, so the lambda must
        // have no side effects.
        mutableState.update { it.update() }
    }

    /** How the captured pieces show: their icons, their weight or both. */
    fun changeShowType(type: ShowType) = updateState { copy(showType = type) }
}
