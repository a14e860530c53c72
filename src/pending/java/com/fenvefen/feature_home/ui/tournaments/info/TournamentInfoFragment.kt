package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.utils.download.DownloadReceiver
import dagger.hilt.android.AndroidEntryPoint
import extensions.noRippleClickable
import game.GameColor
import javax.inject.Inject
import theme.LocalAppTheme

@AndroidEntryPoint
class TournamentInfoFragment : Fragment() {

    var selectedIndex: Int = -1

    @Inject
    lateinit var downloadReceiver: DownloadReceiver

    private val tournamentViewModel by viewModels<TournamentInfoViewModel>()

    private val activeGamesViewModel by viewModels<ActiveGamesViewModel>()

    @Composable
    fun TournamentInfoScreen(
        bluePlayer: Player,
        blackPlayer: Player,
        status: String,
        myTurn: Boolean,
        myTime: Int,
        color: GameColor,
        gameId: String,
        gameInProgress: Boolean,
        userGameId: Long,
        opponentId: Long,
        userKomi: Boolean,
        opponentName: String,
        userName: String,
    ) {
        // Container and content colors swap depending on the turn
        val (filledCircleColor, unfilledCircleColor) =
            if (myTurn) LocalAppTheme.current.colors.accent to LocalAppTheme.current.colors.surface
            else LocalAppTheme.current.colors.surface to LocalAppTheme.current.colors.accent

        // Marks are from the user's side: WHITE gives the user "1" and the opponent "0", DRAW
        // gives "½" each, and any other color gives "0" to both.
        val (playerMark, opponentMark) = when (color) {
            GameColor.WHITE -> "1" to "0"
            GameColor.BLACK -> "0" to "1"
            GameColor.DRAW -> "½" to "½"
            else -> "0" to "0"
        }

        // Matches on the raw status string, not on the enum.
        val inProgress = status == TournamentStatus.InProgress.status

        // The card takes the filled color and its children the unfilled one, so the contrast flips
        // when the turn changes.
        Card(
            colors = CardDefaults.cardColors(containerColor = filledCircleColor),
            modifier = e_2.u(Modifier, null, 3)
                .noRippleClickable {
                    tournamentViewModel.onGameClick(
                        gameId = gameId,
                        status = status,
                        myTurn = myTurn,
                        userName = userName,
                        userGameId = userGameId,
                        opponentName = opponentName,
                        opponentId = opponentId,
                        userKomi = userKomi,
                        bluePlayer = bluePlayer,
                        blackPlayer = blackPlayer
                    )
                },
            shape = RoundedCornerShape(5)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                modifier = Modifier.padding(
                    vertical = 8.dp,
                    horizontal = 32.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left slot shows the opponent with the opponent's mark, yet uses the user's
                // time and komi flag.
                TournamentInfoPlayer(
                    playerName = opponentName,
                    number = opponentId,
                    playerColor = opponentMark,
                    komi = userKomi,
                    playerTime = myTime,
                    myTurn = myTurn,
                    color = unfilledCircleColor
                )

                // Weight 1f lets the divider take the leftover width, pushing the two player
                // blocks to the card's edges.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    modifier = Modifier.weight(1f),
                    color = unfilledCircleColor
                )

                // The right slot depends on status: while in progress it shows blackPlayer's name
                // with userGameId, otherwise bluePlayer's name and id. Its komi is the inverse of
                // the left slot's, so exactly one side carries the flag.
                TournamentInfoPlayer(
                    playerName = when (status) {
                        TournamentStatus.InProgress.status -> blackPlayer.name
                        else -> bluePlayer.name
                    },
                    number = when (status) {
                        TournamentStatus.InProgress.status -> userGameId
                        else -> bluePlayer.id
                    },
                    playerTime = when {
                        // The same slot shows myTime during play; otherwise a computer opponent
                        // shows 0 and anyone else shows their rating.
                        inProgress -> myTime
                        bluePlayer.isComputer -> 0
                        else -> bluePlayer.rating
                    },
                    myTurn = gameInProgress && !myTurn,
                    komi = !userKomi,
                    playerColor = playerMark,
                    color = unfilledCircleColor
                )
            }
        }
    }
}
