/*
 * Decides what the tournament's main button does when it is tapped. The choice is made from text,
 * account, join, payment and status flags that were captured when the button was built. Each case
 * either calls one of the supplied callbacks, starts loading the active game through the
 * fragment's games view model, or does nothing.
 */
package app.tournament.info

import com.fenvefen.core_rest.api.tournaments.TournamentStatus
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_home.ui.tournaments.info.TournamentInfoFragment
import active_games.ui.FetchActiveGameCoroutine
import payment.PaymentType
import util.CoroutineLauncher
import kotlin.coroutines.EmptyCoroutineContext

internal class ButtonClickAction(
    private val text: String,
    private val onFideClick: () -> Unit,
    private val showCreateAccount: Boolean,
    private val onCreateAccountClick: () -> Unit,
    private val canJoin: Boolean,
    private val paymentType: PaymentType,
    private val isArena: Boolean,
    private val status: TournamentStatus,
    private val isPlaying: Boolean,
    private val gameId: String?,
    private val onDefaultClick: () -> Unit,
    private val fragment: TournamentInfoFragment
) : Function0<Unit> {
    override operator fun invoke() {
        // Any non-empty text takes this branch, but only the exact value fide_players_only
        // triggers a callback; other text makes the click do nothing.
        if (text.length > 0) {
            if (text == "fide_players_only") {
                onFideClick()
            }
        } else {
            if (showCreateAccount) {
                onCreateAccountClick()
            } else {
                if (canJoin) {
                    // Only an arena-paid arena tournament that is in progress reaches here; in
                    // that case the click does nothing unless the player is playing and a game id
                    // is known.
                    if (paymentType == PaymentType.ARENA && isArena && status == TournamentStatus.InProgress) {
                        if (isPlaying) {
                            val g = gameId
                            if (g != null) {
                                // The cast assumes the fragment's activeGamesViewModel holder
                                // currently contains an ActiveGamesViewModel.
                                val gamesViewModel =
                                    fragment.activeGamesViewModel.value as ActiveGamesViewModel
                                CoroutineLauncher.launch(
                                    viewModel = gamesViewModel,
                                    coroutineContext = EmptyCoroutineContext,
                                    block = FetchActiveGameCoroutine(gamesViewModel, g, null, null)
                                )
                            }
                        }
                    } else {
                        onDefaultClick()
                    }
                } else {
                    onDefaultClick()
                }
            }
        }
    }
}
