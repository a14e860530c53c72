/*
 * Runs as a suspend step that fetches waiting players from the view model's game repository, drops
 * entries belonging to the current user, and turns the rest into opponent items grouped under
 * every TimeControlType. The scope argument is not used. Every path ends with isLoading cleared:
 * the failure and null paths clear only that flag, while the success path also replaces players
 * through SectionsStateUpdater.
 */
package com.fenvefen.feature_home.ui.home.waiting_opponents

import com.fenvefen.feature_home.ui.home.models.GameTypeSection
import com.fenvefen.feature_home.ui.home.models.TimeControlType
import com.fenvefen.rep_game.model.WaitingPlayer
import kotlinx.coroutines.CoroutineScope
import app.midazo.playersByControlName
import mappers.toOpponentItem
import app.support.OperationResult

/**
 * Loads the waiting players, leaves out the current user and builds one section per time control.
 */
class WaitingPlayersContinuation(
    private val viewModel: ChooseOpponentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.gameRepository.gameDataSource.getWaitingPlayers()
        // A failed load only clears the loading flag.
        if (result !is OperationResult.Success) {
            viewModel.setState { copy(isLoading = false) }
            return
        }
        // Null data also ends here with the loading flag cleared.
        val allAvailablePlayers: List<WaitingPlayer> = result.value ?: run {
            viewModel.setState { copy(isLoading = false) }
            return
        }
        val waitingList: MutableList<WaitingPlayer> = ArrayList()
        for (currentWaitingElement in allAvailablePlayers) {
            // Both branches compare against currentUid(), so an entry is kept exactly when its uId
            // differs from the current user's id.
            val keep = if (currentWaitingElement.uId != "-1") {
                currentWaitingElement.uId != viewModel.userRepository.currentUid()
            } else {
                currentWaitingElement.uId != viewModel.userRepository.currentUid()
            }
            if (keep) {
                waitingList.add(currentWaitingElement)
            }
        }
        val sectionList = ArrayList<GameTypeSection>()
        // A section is added for each TimeControlType in declaration order, even when its item
        // list is empty.
        for (timeControlType in TimeControlType.values()) {
            val fetched = playersByControlName(timeControlType, waitingList, viewModel)
            sectionList.add(GameTypeSection(timeControlType, fetched.map { it.toOpponentItem() }))
        }
        viewModel.setState(SectionsStateUpdater(sectionList))
    }
}
