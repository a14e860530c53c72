/*
 * Keeps GameSettingsState and builds each new state from a GameSettingsAction in handleAction.
 * Separately, Init pushes a SettingsUiState through uiState. Actions that load, submit or save
 * start a coroutine with launch and return the state unchanged. TimesLoaded and TimeSelected share
 * updateTimersList, which stores the selected option and marks it as locked. Transient reset
 * clears only the error, and getSideEffect returns null for every state.
 */
package com.fenvefen.feature_home.ui.settings

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import game.GameRepository
import gamesettings.GameSettingsAction
import gamesettings.GameSettingsState
import gamesettings.SettingsUiState
import model.TimeOption
import mvi.BaseAction
import mvi.SideEffect
import user.UserRepository
import util.launch

class GameSettingsViewModel(
    private val gameRepository: GameRepository,
    private val userRepository: UserRepository,
) : BaseViewModel<GameSettingsState>(GameSettingsState()) {

    /**
     * This value is set only by Init, from the repository's stored settings.
     */
    val uiState: MutableLiveData<SettingsUiState> = MutableLiveData()

    override fun getSideEffect(state: GameSettingsState): SideEffect? {
        return null
    }

    override fun resetTransientState(state: GameSettingsState): GameSettingsState {
        return state.copy(error = null)
    }

    override fun handleAction(action: BaseAction): GameSettingsState {
        // Any BaseAction that is not a GameSettingsAction fails this cast and throws.
        val gameSettingsAction = action as GameSettingsAction
        // currentState is the same object as state, and every branch returns from handleAction.
        state.also { currentState ->
            when (gameSettingsAction) {
                GameSettingsAction.Init -> {
                    launch { loadInitialState() }

                    // Time options are fetched only while the state has none, so a repeated Init
                    // keeps the loaded list.
                    if (state.timeOptions.isEmpty()) {
                        launch { loadTimeOptions() }
                    }

                    val gameOptions = gameRepository.settings
                    val min = gameOptions.min
                    val max = gameOptions.max

                    uiState.value = SettingsUiState(
                        color = gameOptions.color,
                        rated = gameOptions.rated,
                        min = min,
                        max = max
                    )

                    return state
                }

                is GameSettingsAction.TimesLoaded -> {
                    val times = gameSettingsAction.times
                    val gameOptions = gameRepository.settings
                    val id = gameOptions.timeId

                    // A stored id of 0 takes the first option. A stored id that is missing also
                    // falls back to the first option, so id 7 with options [3, 5] selects 3. An
                    // empty list gives null.
                    val timeOption = if (id != 0) {
                        times.find { it.id == id } ?: times.firstOrNull()
                    } else {
                        times.firstOrNull()
                    }
                    return updateTimersList(timeOption, times)
                }

                is GameSettingsAction.TimeSelected -> {
                    return updateTimersList(gameSettingsAction.option, currentState.timeOptions)
                }

                is GameSettingsAction.LoadGames -> {
                    launch { loadGames(gameSettingsAction) }
                    return state
                }

                is GameSettingsAction.Submit -> {
                    launch { submitGame(gameSettingsAction) }
                    return state
                }

                is GameSettingsAction.RangeChanged -> {
                    launch { saveRange(gameSettingsAction) }
                    return state
                }

                GameSettingsAction.ClearLoading -> {
                    return currentState.copy(isLoading = false)
                }

                is GameSettingsAction.TimeControlChanged -> {
                    return currentState.copy(timeControl = gameSettingsAction.timeControl)
                }

                is GameSettingsAction.ChallengeChanged -> {
                    return currentState.copy(challenge = gameSettingsAction.game)
                }
            }
        }
    }

    private fun updateTimersList(
        timeOption: TimeOption?,
        list: List<TimeOption>
    ): GameSettingsState {
        launch { gameRepository.saveTimeOption(timeOption) }
        // Sets the flag on each option object directly, so only the matching id ends up locked, or
        // none when timeOption is null.
        list.forEach { it.locked = timeOption != null && timeOption.id == it.id }
        // Any pending loading indicator is cleared together with the new list.
        return state.copy(isLoading = false, timeOptions = list)
    }
}
