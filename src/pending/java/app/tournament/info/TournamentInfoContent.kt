/*
 * Composable that passes every parameter, in the same order, to the fragment's
 * TournamentInfoScreen and draws nothing of its own. The arguments are positional, so reordering
 * the parameters on either side would quietly swap values of the same type, such as hostTime and
 * guestTime or hostCountry and guestCountry.
 */
package app.tournament.info

import androidx.compose.runtime.Composable
import app.tournament.game.TourGame
import com.fenvefen.feature_home.domain.model.tournament.Player
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment

@Composable
fun TournamentInfoContent(
    fragment: TournamentInfoFragment,
    host: Player?,
    guest: Player?,
    hostCountry: String,
    youWin: Boolean,
    round: Int,
    game: TourGame,
    formattedRound: String,
    meInfo: Boolean,
    hostTime: Long,
    guestTime: Long,
    showAction: Boolean,
    guestCountry: String,
    flagRes2: String
) {
    fragment.TournamentInfoScreen(
        host,
        guest,
        hostCountry,
        youWin,
        round,
        game,
        formattedRound,
        meInfo,
        hostTime,
        guestTime,
        showAction,
        guestCountry,
        flagRes2
    )
}
