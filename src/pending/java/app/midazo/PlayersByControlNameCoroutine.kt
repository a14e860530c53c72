package app.midazo

import com.fenvefen.feature_home.ui.home.models.TimeControlType
import com.fenvefen.feature_home.ui.home.waiting_opponents.ChooseOpponentViewModel
import com.fenvefen.rep_game.model.WaitingPlayer

suspend fun playersByControlName(
    timeControlName: TimeControlType,
    players: List<WaitingPlayer>,
    viewModel: ChooseOpponentViewModel,
): List<WaitingPlayer> {
    // The when is used as a value, so each TimeControlType needs a branch. A new enum value will
    // not compile until one is added here.
    return when (timeControlName) {
        // Checks run in order. Rated off gives only "non-rated". Rated on with world chess off
        // gives "worldchess". Both on gives "fide" plus "worldchess".
        TimeControlType.SmartPicks -> buildList {
            if (!viewModel.settings.isRatedEnabled()) {
                addAll(viewModel.filterPlayers("non-rated", null, players))
            } else if (!viewModel.settings.isWorldChessEnabled()) {
                addAll(viewModel.filterPlayers("worldchess", null, players))
            } else {
                addAll(viewModel.filterPlayers("fide", "worldchess", players))
            }
        }

        // Every remaining branch keeps players whose boardTypeName passes V9.o.Q against that
        // type's controlName.
        TimeControlType.Bullet -> players.filter { V9.o.Q(it.boardTypeName, TimeControlType.Bullet.controlName) }
        TimeControlType.Blitz -> players.filter { V9.o.Q(it.boardTypeName, TimeControlType.Blitz.controlName) }
        TimeControlType.Rapid -> players.filter { V9.o.Q(it.boardTypeName, TimeControlType.Rapid.controlName) }
        TimeControlType.Classic -> players.filter { V9.o.Q(it.boardTypeName, TimeControlType.Classic.controlName) }
        TimeControlType.Daily -> players.filter { V9.o.Q(it.boardTypeName, TimeControlType.Daily.controlName) }
    }
}
