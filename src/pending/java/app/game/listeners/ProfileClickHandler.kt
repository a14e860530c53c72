/*
 * Routes a no-argument click by the current tournament id: tournament games notify the view model,
 * and all other games navigate back from the fragment through NavigationHelper.
 */
package app.game.listeners

import androidx.compose.runtime.State
import app.game.navigation.NavigationHelper
import app.game.state.GameState
import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.feature_game.presentation.game.fragment.GameFragment

class ProfileClickHandler(
    private val fragment: GameFragment,
    private val state: State<GameState>
) : () -> Unit {
    override fun invoke() {
        // An id of -1 means the game is not part of a tournament
        if (state.value.tournament.id != -1) {
            // This branch calls send rather than onEvent, carrying the tournament id inside
            // OnBackPressed.
            fragment.gameViewModel.send(GameAction.OnBackPressed(state.value.tournament.id))
        } else {
            NavigationHelper.navigateBack(fragment)
        }
    }
}
