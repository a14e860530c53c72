package draw

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.home.state.TimeLine
import app.tournament.draw.TournamentDrawData
import com.fenvefen.feature_home.domain.model.tournament.Tournament

/** The corners of a tournament's card on the timeline. */
val cardCornerRadius = 4.dp

/**
 * Places each tournament on the timeline: its span from the 60dp columns of 10 minutes, and the
 * first row whose cards all end before it starts, so that no two cards overlap.
 */
fun computeTournamentLayout(tournaments: List<Tournament>, timelines: List<TimeLine>, density: Density): List<TournamentDrawData> =
    with(density) {
        val start = timelines.first().time
        val pxPerMinute = 6.dp.toPx()
        val rowHeight = 72.dp.toPx()
        val rowEnds = ArrayList<Float>()
        tournaments.map { tournament ->
            val startX = (tournament.startTime - start) / 60_000f * pxPerMinute
            val endX = (tournament.endTime - start) / 60_000f * pxPerMinute
            var row = rowEnds.indexOfFirst { it < startX }
            if (row == -1) {
                row = rowEnds.size
                rowEnds.add(endX)
            } else rowEnds[row] = endX
            TournamentDrawData(tournament.id, row, startX, endX, tournament.isFide, row * rowHeight)
        }
    }
