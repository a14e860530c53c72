/*
 * Performs the same forwarding as TimelineListBody: it calls the fragment's TournamentsTimeline
 * with the given lists and selected timeline, and passes isFiltered as isFoa.
 */
package app.home.state

import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.domain.model.tournament.Tournament

@Composable
fun TimelineListSection(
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
