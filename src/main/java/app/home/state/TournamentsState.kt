/*
 * Gathers what the tournaments screen shows into one immutable value: loading flag, date labels,
 * timeline marks, tournament lists, filter groups, and which popup, dialog or sheet is open.
 */
package app.home.state

import android.text.format.DateFormat
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import app.filter.Filter
import app.filter.FilterType
import app.filter.TournamentFilter
import com.fenvefen.feature_home.domain.model.tournament.MyTournament
import com.fenvefen.feature_home.domain.model.tournament.Tournament

data class TournamentsState(
    val isLoading: Boolean = true,
    val currentDate: String = DateFormat.format("LLLL dd", System.currentTimeMillis()).toString(),
    val currentDateTimeline: TimeLine = TimeLine(0),
    val timeLines: List<TimeLine> = listOf(),
    val tournaments: SnapshotStateList<Tournament> = SnapshotStateList(),
    val myTournamentsBottomSheetState: MyTournamentsBottomSheetState = MyTournamentsBottomSheetState(false, 0.dp, "", emptyMap()),
    val filterTypes: Map<FilterType, List<Filter>> = TournamentFilter.groupedFilters,
    val showPopup: FilterPopup = FilterPopup.None,
    val leaveDialog: DialogState = DialogState(0, false),
    val notFoaDialog: Boolean = false,
    val tournamentNotAvailableDialog: Boolean = false,
    val myNotFilteredTournaments: List<MyTournament> = emptyList(),
    val featuredTournaments: List<Tournament> = emptyList()
)
