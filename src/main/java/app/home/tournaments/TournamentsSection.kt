/*
 * Renders a horizontally scrolling row of tournament cards, with an "all featured" link drawn over
 * the bottom-right corner. Each tournament is turned into display strings and flags and marked as
 * joined when its id appears among myTournaments. Its card, join and leave clicks call back to the
 * caller with that same tournament.
 */
package app.home.tournaments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.ContentColors
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.domain.model.tournament.MyTournament
import com.fenvefen.feature_home.domain.model.tournament.Tournament

@Composable
fun renderTournaments(
  tournaments: List<Tournament>,
  myTournaments: List<MyTournament>,
  onTournamentClick: (Tournament) -> Unit,
  onJoinClick: (Tournament) -> Unit,
  onLeaveClick: (Tournament) -> Unit,
  onAllFeaturedClicked: () -> Unit
) {
  // Only the ids are needed to decide each card's joined state, so an empty myTournaments marks
  // every card as not joined.
  val registeredIds = myTournaments.map { it.id }
  Box {
    // The bottom padding leaves room for the link, which is aligned to the Box's bottom edge over
    // the row.
    LazyRow(modifier = Modifier.padding(bottom = 26.dp)) {
      // String keys keep each card's state tied to its tournament when the list changes order; ids
      // must be unique, since LazyRow rejects duplicate keys.
      items(tournaments, key = { it.id.toString() }) { tournament ->
        val imageUrl = tournament.imageUrl
        val name = tournament.title
        val timeControl = tournament.timeControl
        val format = tournament.tournamentType
        // For example, a time control of 10+0 and a type of Swiss give "10+0, Swiss".
        val timeControlAndFormat = timeControl + ", " + format
        // Shows registered players over capacity, so 12 registered out of 32 places reads "12/32".
        val playerCount = "${tournament.registeredPlayers}/${tournament.playersAmount}"
        val region = tournament.region
        val isJoined = registeredIds.contains(tournament.id)
        val isFide = tournament.isFide
        val date = tournament.startTime
        val showJoinButton = true
        val onCardClick = {
          onTournamentClick(tournament)
        }
        val onJoinButtonClick = {
          onJoinClick(tournament)
        }
        val onLeaveButtonClick = {
          onLeaveClick(tournament)
        }

        TournamentCard(imageUrl, name, timeControlAndFormat, playerCount, region, isJoined, isFide, date, showJoinButton, onCardClick, onJoinButtonClick, onLeaveButtonClick)
      }
    }
    Text(
      text = stringResource(R.string.all_featured),
      modifier = Modifier
        .align(Alignment.BottomEnd)
        .padding(end = 16.dp, bottom = 8.dp)
        .clickable {
          onAllFeaturedClicked()
        },
      color = ContentColors.textColor
    )
  }
}
