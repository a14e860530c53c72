/*
 * Refreshes the home screen's lobby data by fetching the waiting players and the players count at
 * the same time, then writing each value it gets into the view model's state through small reducer
 * objects. The waiting-player list is filtered and mapped to UI items on the Default dispatcher
 * before it reaches the state. The two results update the state separately, so one field can
 * change while the other stays as it was.
 */
package app.home.ui

import app.support.OperationResult
import com.fenvefen.feature_home.ui.home.HomeViewModel
import com.fenvefen.feature_home.ui.home.models.WaitingPlayerUi
import com.fenvefen.rep_game.model.WaitingPlayer
import mappers.toOpponentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object GetWaitingPlayersCoroutine {


    object WaitingPlayersDeferredCoroutine {

        object MapWaitingPlayersCoroutine {
            fun run(
                result: List<WaitingPlayer>,
                viewModel: HomeViewModel
            ): List<WaitingPlayerUi> {

                // Drops the current user's own entry, maps the rest to UI items and keeps only the
                // first item for each uId, so two entries with uId 7 become one.
                return result
                    .asSequence()
                    .filter { it.uId != viewModel.userRepository.currentUid() }
                    .map(WaitingPlayer::toOpponentItem)
                    .distinctBy(WaitingPlayerUi::uId)
                    .toList()
            }
        }

        suspend fun run(viewModel: HomeViewModel): OperationResult<List<WaitingPlayerUi>> {
            val r = viewModel.gameRepository.gameDataSource.getWaitingPlayers()
            if (r is OperationResult.Success && r.value != null) {
                val result = r.value

                // Mapping runs on Dispatchers.Default, so the filtering and deduplication happen
                // off the caller's dispatcher.
                val finalList = withContext(Dispatchers.Default) {
                    MapWaitingPlayersCoroutine.run(result, viewModel)
                }

                return OperationResult.Success(finalList)
            } else {
                val err = r as OperationResult.Failure
                return err
            }
        }

    }


    object PlayersCountDeferredCoroutine {
        suspend fun run(viewModel: HomeViewModel): OperationResult<Int> {
            return viewModel.gameRepository.gameDataSource.getPlayersCount()
        }
    }

    suspend fun run(viewModel: HomeViewModel) {
        // coroutineScope returns only after both async calls finish, and if one of them throws,
        // the other is cancelled.
        coroutineScope {

            val waitingPlayersDeferred = async {
                WaitingPlayersDeferredCoroutine.run(viewModel)
            }

            val playersCountDeferred = async {
                PlayersCountDeferredCoroutine.run(viewModel)
            }

            val waitingPlayers = waitingPlayersDeferred.await().value
            val playersCount = playersCountDeferred.await().value

            // A null value leaves the matching field of the state unchanged.
            waitingPlayers?.let {
                viewModel.updateState(
                    SetWaitingPlayersLambda(it)
                )
            }

            playersCount?.let {
                viewModel.updateState(
                    SetPlayersCountLambda(it)
                )
            }

        }
    }

    /**
     * Reducer passed to updateState that copies the state with only waitingPlayers replaced.
     */
    class SetWaitingPlayersLambda(
        val waitingPlayers: List<WaitingPlayerUi>
    ) : (HomeScreenState) -> HomeScreenState {
        override fun invoke(currentState: HomeScreenState): HomeScreenState {
            return currentState.copy(
                waitingPlayers = waitingPlayers
            )
        }
    }

    class SetPlayersCountLambda(
        val value: Int
    ) : (HomeScreenState) -> HomeScreenState {
        override fun invoke(currentState: HomeScreenState): HomeScreenState {
            return currentState.copy(
                waitingPlayersCount = value
            )
        }
    }
}
