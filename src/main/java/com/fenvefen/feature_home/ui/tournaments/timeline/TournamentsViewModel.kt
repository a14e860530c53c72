/*
 * Holds the tournaments screen state in one MutableStateFlow and drives it from loaders, a minute
 * ticker and user actions. The init block works out today's start and end, resets the filter to
 * all regions, then launches the featured, all-tournament and (for signed-in non-guest users)
 * my-tournament loaders. It also collects currentTimeFlow through TimelineStateUpdater. UI actions
 * change the state through compare-and-set retry loops or update, and filter and leave actions
 * relaunch loaders. Events go through a buffered channel, read as timeChannelFlow.
 */
package com.fenvefen.feature_home.ui.tournaments.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.puzzle.repository.TournamentsRepository
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import app.filter.FilterType
import kotlinx.coroutines.flow.update
import app.filter.Filter
import app.filter.FilterValue
import app.filter.TournamentFilter
import app.format.TournamentFormatter
import app.tournament.domain.TournamentInfoRepository
import java.util.Calendar
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.home.ui.HomeActions
import app.home.state.AllTournamentsLoader
import app.home.state.DialogState
import app.home.state.FeaturedTournamentsLoader
import app.home.state.FilterPopup
import app.home.state.MyTournamentsLoader
import app.home.state.TournamentsEvent
import app.home.state.TimeLine
import app.home.state.TournamentsState
import app.user.UserRepository

class TournamentsViewModel(
    val repository: TournamentsRepository,
    val tournamentFilter: TournamentFilter,
    val formatter: TournamentFormatter,
    val tournamentInfoRepository: TournamentInfoRepository,
    val userRepository: UserRepository,
    val navigator: HomeActions
) : ViewModel() {

    var tournaments: List<Tournament> = emptyList()
    val uiState = MutableStateFlow(TournamentsState())
    var hasLoaded: Boolean = false

    val dayStart: Calendar
    val dayEnd: Calendar

    /**
     * This is the same MutableStateFlow object as uiState, not a read-only view, so writes through
     * either name change the same state.
     */
    val uiStateView: MutableStateFlow<TournamentsState> = uiState

    /**
     * With a BUFFERED channel, send suspends only once the buffer is full, and receiveAsFlow hands
     * each event to just one collector.
     */
    val eventChannel = Channel<TournamentsEvent>(
        Channel.BUFFERED
    )
    val timeChannelFlow: Flow<TournamentsEvent> = eventChannel.receiveAsFlow()

    // Emits the current time and its position within the day, then again at every following minute boundary.
    val currentTimeFlow: Flow<TimeLine> = flow {
        val model = this@TournamentsViewModel
        val calendar = Calendar.getInstance()
        val diffCalendar = Calendar.getInstance()
        // Only the first emission uses these captured bounds; later ticks read dayStart and dayEnd
        // again. For example, dayStart at midnight and a time of 06:00 gives 6h / 24h = 0.25.
        val start = model.dayStart.timeInMillis
        val end = model.dayEnd.timeInMillis
        emit(TimeLine(
            time = calendar.timeInMillis,
            percentOfFullWidth = (calendar.timeInMillis - start).toFloat() / (end - start).toFloat()
        ))
        while (true) {
            // Starting from calendar's own time, MINUTE + 1 with SECOND zeroed targets
            // the start of the next minute.
            diffCalendar.timeInMillis = calendar.timeInMillis
            diffCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1)
            diffCalendar.set(Calendar.SECOND, 0)
            // At 10:15:42.300 the target is 10:16:00.300, so the gap is 18 seconds. A zero gap is
            // treated as a full minute.
            val nextSeconds = ((diffCalendar.timeInMillis - calendar.timeInMillis) / 1000).toInt().let { if (it == 0) 60 else it }
            // The calendar moves forward by the computed gap instead of being read from the clock
            // again. After the first tick its seconds are zero, so every later gap is 60 seconds
            // and each emitted time is the scheduled boundary.
            calendar.add(Calendar.SECOND, nextSeconds)
            delay(nextSeconds * 1000L)
            val dayStartMillis = model.dayStart.timeInMillis
            emit(
                TimeLine(
                    time = calendar.timeInMillis,
                    percentOfFullWidth = (calendar.timeInMillis - dayStartMillis).toFloat() /  (model.dayEnd.timeInMillis - dayStartMillis).toFloat()
                )
            )
        }
    }

    init {
        // Takes the current date and sets its hour of day and minute to zero.
        val timestampToday = Calendar.getInstance()
        timestampToday.set(
            Calendar.HOUR_OF_DAY,
            0
        )
        timestampToday.set(
            Calendar.MINUTE,
            0
        )
        dayStart = (timestampToday)
        // dayEnd is dayStart one calendar day later.
        val tomorrow = Calendar.getInstance()
        // Copies the same instant into tomorrow so both bounds come from one reading, and adds a
        // calendar DATE rather than a fixed number of milliseconds.
        tomorrow.timeInMillis = timestampToday.timeInMillis
        tomorrow.add(
            Calendar.DATE,
            1
        )
        dayEnd = (tomorrow)
        // The selection is reset to All / AllRegions each time the ViewModel is created, before
        // any loader is launched.
        tournamentFilter.updateSelection(
            category = FilterType.All,
            selection = FilterValue.AllRegions
        )
        val currentUser = formatter.userRepository.currentUser
        // Users who are null or guests skip the personal tournament load.
        if (currentUser != null && !currentUser.isGuest) {
            loadTournaments()
        }
        // Only the featured loader is moved to Dispatchers.IO; the other loads run on
        // viewModelScope's own dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            FeaturedTournamentsLoader(this@TournamentsViewModel).load()
        }
        viewModelScope.launch {
            // updateFilter passes false here instead of true.
            AllTournamentsLoader(this@TournamentsViewModel, true).load()
        }
        // Keeps currentDateTimeline in the UI state ticking for the ViewModel's lifetime.
        viewModelScope.launch {
            // The ticker flow never completes, so this collect runs until viewModelScope is
            // cancelled.
            currentTimeFlow.collect(TimelineStateUpdater(this@TournamentsViewModel))
        }
    }

    /**
     * type indexes FilterPopup.entries, so a value outside its range throws before any state is
     * written. The loop retries when another writer changed uiState between the read and the set.
     */
    fun showDialog(
        type: Int
    ) {
        do {
            val currentValue = uiState.value

            if (uiState.compareAndSet(expect = currentValue, update = currentValue.copy(
                showPopup = FilterPopup.entries[type]
            ))) {
                break
            }
        } while (true)
    }

    /**
     * Only showPopup is cleared; the selection held in tournamentFilter stays as it is.
     */
    fun resetFilter() {
        do {
            val currentValue = uiState.value

            if (uiState.compareAndSet(expect = currentValue, update = currentValue.copy(
                showPopup = FilterPopup.None
            ))) {
                break
            }
        } while (true)
    }

    fun hideDialog() {
        do {
            val currentValue = uiState.value

            // One atomic update closes the filter popup and the leave dialog.
            if (uiState.compareAndSet(expect = currentValue, update = currentValue.copy(
                showPopup = FilterPopup.None,
                leaveDialog = DialogState(0, false)
            ))) {
                break
            }
        } while (true)
    }
 
    /** Applies a filter chip's choice, closes its menu and lays the timeline out again. */
    fun updateFilter(type: FilterType, filter: Filter) {
        // The selection is updated first so that the grouped filters copied next and the reload
        // both see the new choice.
        tournamentFilter.updateSelection(type, filter.type)
        // toMap copies the shared grouped map, so the state holds its own snapshot.
        uiState.update { it.copy(showPopup = FilterPopup.None, filterTypes = TournamentFilter.groupedFilters.toMap()) }
        viewModelScope.launch { AllTournamentsLoader(this@TournamentsViewModel, false).load() }
    }

    /** Leaves the tournament [id], as confirmed in the leave dialog, and reloads the player's tournaments. */
    fun leaveTournament(id: Int) {
        // The dialog closes at once, before the leave request runs.
        hideDialog()
        viewModelScope.launch {
            tournamentInfoRepository.leaveTournament(id)
            // The reload runs only after leaveTournament returns; if that call throws, the
            // coroutine ends without reloading.
            MyTournamentsLoader(this@TournamentsViewModel).load()
        }
    }

    fun loadTournaments() {
        viewModelScope.launch {
            MyTournamentsLoader(this@TournamentsViewModel).load()
        }
    }
}
