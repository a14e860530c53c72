/*
 * A composable pass-through that calls TournamentsTimeline on the TournamentsFragment received as
 * scrollState. It forwards the lists and the selection, and passes isFiltered as isFoa.
 */
package app.home.state

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.domain.model.tournament.Tournament

@Composable
fun TimelineListBody(
    scrollState: TournamentsFragment,
    timelines: List<TimeLine>,
    tournaments: List<Tournament>,
    selectedTimeline: TimeLine,
    isFiltered: Boolean
) {
    scrollState.TournamentsTimeline(
        timelineList = timelines,
        localTournaments = tournaments,
        selectedTimeLine = selectedTimeline,
        isFoa = isFiltered
    )
}
