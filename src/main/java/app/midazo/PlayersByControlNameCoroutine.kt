/*
 * Chooses which waiting players to show for a time-control tab. SmartPicks hands the whole list to
 * ChooseOpponentViewModel.pickBest, with rating-type arguments chosen from the view model's
 * current state. Every other type filters the list by board type name. The when has no else
 * branch, so a new TimeControlType needs its own branch here.
 */
package app.midazo

import com.fenvefen.feature_home.ui.home.models.TimeControlType
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel
import com.fenvefen.rep_game.model.WaitingPlayer

suspend fun playersByControlName(
    timeControlName: TimeControlType,
    players: List<WaitingPlayer>,
    viewModel: ChooseOpponentViewModel,
): List<WaitingPlayer> {
    return when (timeControlName) {
        TimeControlType.SmartPicks -> buildList {
            // Registration is checked before FIDE verification, so an unregistered user gets the
            // "non-rated" pick whatever isFideVerified holds.
            if (!viewModel.state.value.userRegistered) {
                addAll(ChooseOpponentViewModel.pickBest("non-rated", null, players))
            } else if (!viewModel.state.value.isFideVerified) {
                addAll(ChooseOpponentViewModel.pickBest("worldchess", null, players))
            } else {
                // Only a registered, FIDE-verified user passes a second argument to pickBest; the
                // other two cases pass null.
                addAll(ChooseOpponentViewModel.pickBest("fide", "worldchess", players))
            }
        }

        // Every remaining branch keeps players whose boardTypeName contains that type's
        // controlName, in any case.
        TimeControlType.Bullet -> players.filter { it.boardTypeName.contains(TimeControlType.Bullet.controlName, ignoreCase = true) }
        TimeControlType.Blitz -> players.filter { it.boardTypeName.contains(TimeControlType.Blitz.controlName, ignoreCase = true) }
        TimeControlType.Rapid -> players.filter { it.boardTypeName.contains(TimeControlType.Rapid.controlName, ignoreCase = true) }
        TimeControlType.Classic -> players.filter { it.boardTypeName.contains(TimeControlType.Classic.controlName, ignoreCase = true) }
        TimeControlType.Daily -> players.filter { it.boardTypeName.contains(TimeControlType.Daily.controlName, ignoreCase = true) }
    }
}
