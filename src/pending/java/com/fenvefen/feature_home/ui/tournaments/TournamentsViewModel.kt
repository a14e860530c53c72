/*
 * Holds the tournaments screen state in a state flow that the UI observes, and exposes one-off
 * events through a buffered channel. Construction records a screen-open analytics event and starts
 * separate coroutines: one loads the user's tournaments when logged in, one refreshes the
 * tournament list, and one feeds a per-minute clock into the state. The clock reports how far the
 * current time has advanced through the day, measured between bounds fixed when the view model is
 * created. Public calls only rewrite parts of the state through atomic updates.
 */
package com.fenvefen.feature_home.ui.tournaments

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import java.util.Calendar
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import preferences.PreferencesStore
import repository.TournamentRepository
import session.SessionManager
import state.DialogState
import state.TimeProgress
import state.TournamentsState
import usecase.GetTournamentsUseCase
import user.UserHolder

internal class TournamentsViewModel(
    private val tournamentRepository: TournamentRepository,
    private val getTournamentsUseCase: GetTournamentsUseCase,
    private val sessionManager: SessionManager,
    private val analyticsTracker: AnalyticsTracker,
    private val preferencesStore: PreferencesStore,
    private val navigator: TournamentsAnalytics,
    private val userHolder: UserHolder,
) : ViewModel() {

    /**
     * Today's midnight is the lower bound for the progress fraction, for example 06:00 gives 6 h /
     * 24 h = 0.25.
     */
    private val dayStart = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    /**
     * This is the coming midnight, so the span runs from the start of today to the start of the
     * next day.
     */
    private val dayEnd = Calendar.getInstance().apply {
        add(Calendar.DATE, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private var tournaments: List<Tournament> = listOf()

    private val _state = MutableStateFlow(TournamentsState())
    val state = _state
    /**
     * With a buffered channel, sends do not suspend until the buffer fills, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val _events = Channel<TournamentsEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()
    /**
     * A cold flow that runs only while collected, which happens in init within viewModelScope, so
     * it stops when the view model is cleared.
     */
    private val currentTimeFlow = flow<TimeProgress> {
        var current = Calendar.getInstance()
        var next = Calendar.getInstance()
        emit(
            TimeProgress(
                timeInMillis = current.timeInMillis,
                progress = (current.timeInMillis - dayStart.timeInMillis) * 1f / (dayEnd.timeInMillis - dayStart.timeInMillis)
            )
        )

        while (true) {
            // Wait until the start of the next minute (a full minute if already on it)
            next.run {
                set(Calendar.HOUR, current.get(Calendar.HOUR))
                set(Calendar.MINUTE, current.get(Calendar.MINUTE) + 1)
                set(Calendar.SECOND, 0)
            }

            // At 10:15:20 the next mark is 10:16:00, which gives a wait of 40 s; a difference that
            // truncates to 0 s becomes a full 60 s.
            val sleepFor =
                if (((next.timeInMillis - current.timeInMillis) / 1000).toInt() == 0) 60
                else ((next.timeInMillis - current.timeInMillis) / 1000).toInt()

            // The emitted time is derived by adding the wait rather than by re-reading the clock.
            current.add(Calendar.SECOND, sleepFor)

            delay(sleepFor * 1000L)
            emit(
                TimeProgress(
                    timeInMillis = current.timeInMillis,
                    progress = (current.timeInMillis - dayStart.timeInMillis) * 1f / (dayEnd.timeInMillis - dayStart.timeInMillis)
                )
            )
        }
    }
    private var isLoadingMore = false
    private var page = 0

    init {
        TournamentsAnalytics.track(
            ScreenEvent.Tournaments,
            ScreenAction.Open
        )

        // The user load is launched in its own coroutine, so it runs alongside the refresh without
        // either waiting for the other.
        if (userHolder.isLoggedIn) {
            viewModelScope.launch {
                loadUserTournaments()
            }
        }

        viewModelScope.launch {
            refreshTournaments()
        }

        viewModelScope.launch {
            currentTimeFlow.collect { timeProgress ->
                _state.update { currentState -> currentState.copy(timeProgress = timeProgress) }
            }
        }
    }

    fun clearFilter() {
        _state.update { currentState ->
            currentState.copy(
                filter = TournamentFilter.None,
            )
        }
    }

    /**
     * This resets the dialog to DialogState(0, false).
     */
    fun dismissDialog() {
        _state.update { currentState ->
            currentState.copy(
                dialog = DialogState(0, false),
            )
        }
    }
}
