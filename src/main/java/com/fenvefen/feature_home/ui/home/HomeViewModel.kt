/*
 * Holds the home screen state and runs matchmaking for the selected time controls. onEvent turns
 * each HomeEvent into either a state transform through updateState or a coroutine that hands this
 * view model to a helper action. addTimerAndJoin and removeTimer update the selected tab's list
 * optimistically, call the repository, and roll back on Failure. Challenge ids, the per-timer
 * search jobs in timerJobs, and activeTimers with selectedTimer together drive the countdown in
 * countdownState.
 */
package com.fenvefen.feature_home.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.core_rest.TokenStorage
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameTimer
import game.params.GameParamsManager
import app.audio.GameRepository
import app.history.MoveHistory
import app.home.model.RatingType
import app.home.ui.cancelAllGames
import app.home.ui.createGameWithBotCoroutine
import app.home.ui.handleTimerClickCoroutine
import app.home.ui.HomeActions
import app.home.ui.HomeScreenState
import app.home.ui.LoadGameTimers
import app.home.ui.ObserveUser
import app.home.ui.ResetHomeStateLambda
import app.home.ui.ResetListsLambda
import app.home.ui.SaveSettingsAction
import app.home.ui.SearchTimerJob
import app.home.ui.SelectGameLambda
import app.home.ui.SetCurrentGameLambda
import app.home.ui.SetPaddingLambda
import app.home.ui.SetRatingTypeAction
import app.home.ui.SetSelectedGameLambda
import app.home.ui.SubscribeLobbyAction
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.prefs.PrefDataSource
import app.home.ui.TimersMapper
import app.support.OperationResult
import app.user.UserRepository
import kotlinx.coroutines.Job

class HomeViewModel(
    val navigator: HomeActions,
    val gameRepository: GameRepository,
    val gameParamsManager: GameParamsManager,
    val prefDataSource: PrefDataSource,
    val userRepository: UserRepository,
    val tokenRepository: TokenStorage,
    val historyHolder: MoveHistory,
    val timerMapper: TimersMapper,
) : ViewModel() {

    val _state = MutableStateFlow(HomeScreenState())
    val state = _state

    /**
     * 0 means no countdown is shown.
     */
    val _countdownFlow = MutableStateFlow(0)
    val countdownState = _countdownFlow.asStateFlow()

    val timerIds = LinkedHashMap<GameTimer, Int>()
    val pendingJoins = LinkedHashMap<GameTimer, Int>()
    val pendingRemovals = LinkedHashMap<GameTimer, Int>()
    /**
     * Holds one search job per timer, cancelled on removal, on rejoin and by clearActiveTimers.
     */
    val timerJobs = LinkedHashMap<GameTimer, Job>()
    val lock = Mutex()
    /**
     * Join order matters here: updateCountdown makes the first entry selectedTimer.
     */
    val activeTimers = ArrayList<GameTimer>()
    var selectedTimer: GameTimer? = null

    /**
     * These are three independent coroutines, so their completion order is not fixed.
     */
    init {
        viewModelScope.launch { LoadGameTimers(this@HomeViewModel).run() }
        viewModelScope.launch { SubscribeLobbyAction(this@HomeViewModel)() }
        viewModelScope.launch { ObserveUser(this@HomeViewModel).run() }
    }


    override fun onCleared() {
        // viewModelScope is cancelled by now, so the cancellation runs on its own scope.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { cancelAllGames(this@HomeViewModel) }
        // Jobs, lists and countdown are cleared at once, without waiting for the launched
        // cancellation.
        clearActiveTimers()
    }

    /**
     * Leaves timerIds, pendingJoins and pendingRemovals untouched; resetAll clears those too.
     */
    fun clearActiveTimers() {
        _countdownFlow.value = 0

        timerJobs.values.forEach { it.cancel() }
        timerJobs.clear()
        activeTimers.clear()
        selectedTimer = null
        updateState(ResetHomeStateLambda)
    }

    /**
     * Clears lobby time controls, id maps and selection, resets the lists in state, launches
     * cancelAllGames, then stops the jobs through clearActiveTimers.
     */
    fun resetAll() {
        gameRepository.lobbyStore.timeControls.clear()
        timerIds.clear()
        pendingJoins.clear()
        pendingRemovals.clear()
        activeTimers.clear()
        selectedTimer = null
        _countdownFlow.value = 0

        updateState(ResetListsLambda)
        viewModelScope.launch { cancelAllGames(this@HomeViewModel) }
        clearActiveTimers()
    }

    /**
     * current should be the selected tab's list, as returned by selectedTabTimers, because
     * setActiveTimers writes it back into that tab.
     */
    suspend fun addTimerAndJoin(
        timer: GameTimer,
        current: ArrayList<GameTimer>,
        idMap: LinkedHashMap<GameTimer, Int>
    ) {
        // Optimistic UI update
        current.add(timer)
        setActiveTimers(current)

        gameRepository.addTimeControl(gameParamsManager.gameKey, timer)

        val settings = gameParamsManager.gameParams
        val rating = settings.ratingType
        val timeControl = timer.id

        val result = gameRepository.createShortChallenge(timeControl, rating)

        if (result is OperationResult.Success) {
            val body = result.value
            if (body != null) {
                val shortChallengeId = body.id
                val longChallengeId = -1

                // Fall back to -1 when the server returned no id
                val finalId = shortChallengeId ?: longChallengeId

                // removeTimer needs this id to cancel the challenge, so a timer without an entry
                // cannot be removed. Example: a null body.id stores -1.
                idMap[timer] = finalId

                // Keeps a single SearchTimerJob per timer when the same timer is joined again.
                timerJobs[timer]?.cancel()
                timerJobs.remove(timer)

                val isFideRealChallenge =
                    gameParamsManager.gameParams.ratingType == GameSettings.RatingSystem.fide
                val job =
                    viewModelScope.launch { SearchTimerJob(this@HomeViewModel, this, timer, isFideRealChallenge).run() }
                timerJobs[timer] = job

                // FIDE challenges and Classic or Daily timers get a search job but never drive the
                // countdown.
                if (!isFideRealChallenge && timer.type != GameSettings.TimeControl2.Classic && timer.type != GameSettings.TimeControl2.Daily) {
                    activeTimers += timer
                    if (selectedTimer == null) selectedTimer = timer
                }
            }
        }

        // A Success with a null body keeps the timer listed, with no id or job.
        if (result is OperationResult.Failure) {
            current.remove(timer)
            setActiveTimers(current)
        }
    }

    suspend fun removeTimer(
        timer: GameTimer,
        current: ArrayList<GameTimer>,
        idMap: LinkedHashMap<GameTimer, Int>
    ) {
        // Without a stored id nothing changes, not even the optimistic UI update.
        val rawChallengeId = idMap[timer] ?: return

        // Optimistic UI update
        current.remove(timer)
        setActiveTimers(current)

        val response = gameRepository.gameDataSource.cancelChallenge(rawChallengeId)

        // Only a successful cancel forgets the id, unregisters the time control and stops the
        // search job.
        if (response is OperationResult.Success) {
            idMap.remove(timer)
            gameRepository.removeTimeControl(gameParamsManager.gameKey, timer)

            // Cancel the specific job for this timer
            timerJobs[timer]?.cancel()
            timerJobs.remove(timer)

            // If the removed timer was counting down, updateCountdown selects the next active
            // timer or clears the countdown.
            if (activeTimers.remove(timer) && timer == selectedTimer) {
                updateCountdown()
            }

            if (activeTimers.isEmpty()) {
                _countdownFlow.value = 0
                updateState { it.copy(showNoHumanFoundMessage = false) }
            }

            // Checks all three tab lists, not just the selected one.
            if (hasNoActiveGames()) {
                clearActiveTimers()
            }
        }

        if (response is OperationResult.Failure) {
            // The timer is re-added at the end, so its position can differ from before.
            current.add(timer)
            setActiveTimers(current)
        }
    }

    fun hasNoActiveGames(): Boolean {
        val value = _state.value
        val fideEmpty = value.selectedTimersFoa.isEmpty()
        val worldChessEmpty = value.selectedTimersWorldChess.isEmpty()
        val nonRatedEmpty = value.selectedTimersNonRated.isEmpty()

        return fideEmpty && worldChessEmpty && nonRatedEmpty
    }

    /**
     * Close, Dismiss and Profile go straight to navigator callbacks, local selections update state
     * synchronously, and server work runs in viewModelScope.
     */
    fun onEvent(event: HomeEvent) {
        when (event) {
            HomeEvent.Close -> navigator.onDismiss()
            HomeEvent.Dismiss -> navigator.onRefresh()
            HomeEvent.Profile -> navigator.onCancelAll()
            is HomeEvent.BotChallengeClicked -> {
                viewModelScope.launch {
                    createGameWithBotCoroutine(this@HomeViewModel, event.timeControlId, event.rating)
                }
            }

            is HomeEvent.TabChanged -> {
                val rating = event.tab
                viewModelScope.launch { SetRatingTypeAction(this@HomeViewModel, rating)() }
                // The padding follows the new tab at once, while the rating type is stored by the
                // launched action.
                updateState(SetPaddingLambda(rating))
            }

            HomeEvent.Reset -> resetAll()
            HomeEvent.Play -> {
                viewModelScope.launch { SaveSettingsAction(this@HomeViewModel)() }
            }

            is HomeEvent.OnTimerClicked -> {
                viewModelScope.launch { handleTimerClickCoroutine(this@HomeViewModel, event.timer) }
            }

            is HomeEvent.ChangeSelectedPiece -> {
                updateState(SetSelectedGameLambda(event.piece))
            }

            is HomeEvent.ChangeSelectedTimer -> {
                updateState(SelectGameLambda(event.timer))
            }

            is HomeEvent.ChangeSelectedGameTimer -> {
                updateState(SetCurrentGameLambda(event.timer))
            }

            HomeEvent.Refresh -> {
                viewModelScope.launch { LoadGameTimers(this@HomeViewModel).run() }
            }
        }
    }

    /**
     * MutableStateFlow.update may rerun transform under contention, so transforms must have no
     * side effects.
     */
    fun updateState(transform: (HomeScreenState) -> HomeScreenState) {
        _state.update { transform(it) }
    }

    /**
     * Selects the first active timer and maps its type to ticks: 86400 for Daily, 600 for Classic,
     * 15 otherwise.
     */
    fun updateCountdown() {
        selectedTimer = activeTimers.firstOrNull()
        selectedTimer?.let { timer ->
            val initialTicks = when (timer.type) {
                GameSettings.TimeControl2.Daily -> 86400
                GameSettings.TimeControl2.Classic -> 600
                else -> 15
            }
            // The timer's own SearchTimerJob publishes its ticks from its next second on.
            val elapsed = 0
            val remaining = initialTicks - elapsed

            // Flag the state once at least five ticks have elapsed
            val bufferTicks = 5
            // Example: with 15 ticks the threshold is 10; the flag is written only when it is not
            // already set.
            if (remaining <= (initialTicks - bufferTicks)) {
                if (!_state.value.showNoHumanFoundMessage) {
                    updateState { it.copy(showNoHumanFoundMessage = true) }
                }
            }

            // The countdown is published only within the last 10 ticks.
            if (remaining <= 10) _countdownFlow.value = remaining
        } ?: run {
            _countdownFlow.value = 0
            updateState { it.copy(showNoHumanFoundMessage = false) }
        }
    }

    /**
     * Stores a copy in the currently selected tab's list; the other tab lists are untouched.
     */
    fun setActiveTimers(timers: List<GameTimer>) {
        updateState { s ->
            when (_state.value.selectedTab) {
                RatingType.FOA -> s.copy(selectedTimersFoa = timers.toMutableList())
                RatingType.WORLD_CHESS -> s.copy(selectedTimersWorldChess = timers.toMutableList())
                RatingType.NON_RATED -> s.copy(selectedTimersNonRated = timers.toMutableList())
            }
        }
    }

    /**
     * Returns a mutable copy, so callers can edit it and pass it to setActiveTimers without
     * touching state directly.
     */
    fun selectedTabTimers(): ArrayList<GameTimer> = when (_state.value.selectedTab) {
        RatingType.FOA -> _state.value.selectedTimersFoa
        RatingType.WORLD_CHESS -> _state.value.selectedTimersWorldChess
        RatingType.NON_RATED -> _state.value.selectedTimersNonRated
    }.toMutableList() as ArrayList<GameTimer>
}
