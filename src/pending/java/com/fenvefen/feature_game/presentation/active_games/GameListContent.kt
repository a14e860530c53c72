/*
 * Fills a lazy list with one item per active game and draws each through a composable lambda built
 * from the games, board style, click handler and board size.
 */
package com.fenvefen.feature_game.presentation.active_games

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import active_games.ui.ActiveGameItemsLambda
import active_games.ui.ActiveGameState
import active_games.ui.DispatchLambda
import active_games.ui.NoOpLambda
import com.fenvefen.rep_game.model.GameSettings

internal class GameListContent(
    private val games: List<ActiveGameState>,
    private val boardStyle: GameSettings.BoardStyle,
    private val onGameClick: (ActiveGameState) -> Unit,
    private val boardSize: Int
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // With a null key, items are identified by their position. The content type comes from
        // DispatchLambda over the same list, and the item content is a tracked composable instance
        // under a fixed group key.
        scope.items(
            count = games.size,
            key = null,
            contentType = DispatchLambda(
                0,
                NoOpLambda.NO_OP,
                games,
            ),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                ActiveGameItemsLambda(
                    games,
                    boardStyle,
                    onGameClick,
                    boardSize,
                ),
            )
        )
    }
}
