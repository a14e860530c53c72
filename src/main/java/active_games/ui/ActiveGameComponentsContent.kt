/*
 * Renders one active game as a card in the chosen board style, passing onGameChange through as the
 * card's click handler.
 */
package active_games.ui

import androidx.compose.runtime.Composable
import com.fenvefen.feature_game.presentation.active_games.ActiveGameCard
import com.fenvefen.rep_game.model.GameSettings

@Composable
internal fun ActiveGameComponentsContent(
    game: ActiveGame,
    boardStyle: GameSettings.BoardStyle,
    onGameChange: (ActiveGame) -> Unit
) {
    ActiveGameCard(
        game = game,
        boardStyle = boardStyle,
        onClick = onGameChange
    )
}
