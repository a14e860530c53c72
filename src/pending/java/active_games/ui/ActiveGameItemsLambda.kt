/*
 * Supplies a composable lambda that, given a position, draws an ActiveGameCard for the game at
 * that position in the stored list.
 */
package active_games.ui

import androidx.compose.runtime.Composable
import com.fenvefen.feature_game.presentation.active_games.ActiveGameCard
import com.fenvefen.rep_game.model.GameSettings
import z.f_2

/**
 * Every card gets the same boardStyle and onGameClick, so only the game passed to ActiveGameCard
 * differs between positions.
 */
internal class ActiveGameItemsLambda(
    private val games: List<ActiveGame>,
    private val boardStyle: GameSettings.BoardStyle,
    private val onGameClick: (ActiveGame) -> Unit
) {
    /**
     * The index must lie within games, or the lookup throws.
     */
    val itemContent: @Composable f_2.(Int) -> Unit = { index ->
        ActiveGameCard(
            game = games[index],
            boardStyle = boardStyle,
            onGameClick = onGameClick
        )
    }
}
