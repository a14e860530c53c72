package com.fenvefen.feature_home.ui.tournaments.timeline

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binder.ParcelBinder
import com.fenvefen.feature_home.domain.model.tournament.Tournament
import data.database.DatabaseManager
import app.filter.FilterType
import app.filter.FilterValue
import app.filter.TournamentFilter
import format.TournamentFormatter
import holder.StateHolder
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
import launcher.ViewModelLauncher
import mapper.ResultMapper
import app.home.ui.HomeActions
import repository.TournamentInfoRepository
import app.home.state.AllTournamentsLoader
import app.home.state.DialogState
import app.home.state.FeaturedTournamentsLoader
import app.home.state.FilterPopup
import app.home.state.MyTournamentsLoader
import app.home.state.TimeLine
import app.home.state.TournamentsState
import store.TournamentFilterStore
import app.user.UserRepository

class TournamentsViewModel(
    val savedState: StateHolder,
    val filterStore: TournamentFilterStore,
    val settings: DatabaseManager,
    val dataSource: ParcelBinder,
    val tracker: AnalyticsTracker,
    val mapper: ResultMapper,
    val connectivity: TournamentFilter,
    val formatter: TournamentFormatter,
    val tournamentInfoRepository: TournamentInfoRepository,
    val userRepository: UserRepository,
    val navigator: HomeActions
) : ViewModel() {

    var tournaments: List<Tournament> = emptyList()
    val _uiState = MutableStateFlow(TournamentsState())
    var hasLoaded: Boolean = false

    val dayStart: Calendar
    val dayEnd: Calendar

    val uiStateView: MutableStateFlow<TournamentsState> = _uiState

    val eventChannel = Channel<TimeLine?>(
        Channel.BUFFERED
    )
    val timeChannelFlow: Flow<TimeLine?> = eventChannel.receiveAsFlow()

    // Emits the current time and its position within the day, then again at every following minute boundary.
    val currentTimeFlow: Flow<TimeLine> = flow {
        val model = this@TournamentsViewModel
        val calendar = Calendar.getInstance()
        val diffCalendar = Calendar.getInstance()
        val start = model.dayStart.timeInMillis
        val end = model.dayEnd.timeInMillis
        // percentOfFullWidth is the share of the dayStart to dayEnd span already elapsed. It is 0
        // at dayStart and 1 at dayEnd, so 6 h into a 24 h span gives 0.25.
        emit(TimeLine(
            time = calendar.timeInMillis,
            percentOfFullWidth = (calendar.timeInMillis - start).toFloat() / (end - start).toFloat()
        ))
        // Each pass sleeps until the next minute boundary. At 10:15:42 it waits 18 s and emits
        // 10:16:00.
        while (true) {
            // HOUR is the 12-hour field. Together with MINUTE + 1 and SECOND zeroed, this targets
            // the start of the next minute.
            diffCalendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR))
            diffCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1)
            diffCalendar.set(Calendar.SECOND, 0)
            // A zero gap would emit the same instant again at once, so it becomes a full minute.
            val nextSeconds = ((diffCalendar.timeInMillis - calendar.timeInMillis) / 1000).toInt().let { if (it == 0) 60 else it }
            // calendar is advanced by the waited seconds rather than read again from the clock.
            calendar.add(Calendar.SECOND, nextSeconds)
            delay(nextSeconds * 1000L)
            // dayStart and dayEnd are read again on every pass.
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
        // dayStart is today at 00:00, but its seconds and milliseconds keep their current values.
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
        // dayEnd is this same moment one calendar day later, not the next midnight.
        val tomorrow = Calendar.getInstance()
        tomorrow.add(
            Calendar.DATE,
            1
        )
        dayEnd = (tomorrow)
        // The filter is set to all types and all regions before any loader starts.
        connectivity.connect(
            filter = FilterType.All,
            value = FilterValue.AllRegions
        )
        val currentUser = formatter.userRepository.currentUser
        // Personal tournaments load only for a signed-in, non-guest user. Featured and
        // all-tournament lists load for everyone.
        if (currentUser != null && !currentUser.isGuest) {
            loadTournaments()
        }
        viewModelScope.launch(
            Dispatchers.IO,
            block = FeaturedTournamentsLoader(this, null)
        )
        ViewModelLauncher.launch(
            viewModel = this,
            context = EmptyCoroutineContext,
            block = AllTournamentsLoader(this, true, null)
        )
        // Keeps currentDate in the UI state ticking for the ViewModel's lifetime.
        ViewModelLauncher.launch(
            viewModel = this,
            context = EmptyCoroutineContext
        ) {
            currentTimeFlow.collect(TimelineStateUpdater(this@TournamentsViewModel))
        }
    }

    fun showDialog(
        type: Int
    ) {
        // Compare-and-set retry: if another update lands between the read and the write, the copy
        // is rebuilt from the newer value so that update is kept.
        do {
            val currentValue = _uiState.value

            if (_uiState.compareAndSet(expect = currentValue, update = currentValue.copy(
                filterTypes = DialogState(
                    filterType = type,
                    isVisible = true
                )
            ))) {
                break
            }
        } while (true)
    }

    fun resetFilter() {
        do {
            val currentValue = _uiState.value

            if (_uiState.compareAndSet(expect = currentValue, update = currentValue.copy(
                myTournamentsBottomSheetState = FilterPopup.None
            ))) {
                break
            }
        } while (true)
    }

    fun hideDialog() {
        do {
            val currentValue = _uiState.value

            // One atomic update closes the filter dialog, the popup and the leave dialog, and
            // resets filterType to 0.
            if (_uiState.compareAndSet(expect = currentValue, update = currentValue.copy(
                filterTypes = DialogState(
                    filterType = 0,
                    isVisible = false
                ),
                showPopup = false,
                leaveDialog = false
            ))) {
                break
            }
        } while (true)
    }
 
    fun loadTournaments() {
        ViewModelLauncher.launch(
            viewModel = this,
            context = EmptyCoroutineContext,
            block = MyTournamentsLoader(this, null)
        )
    }
}
