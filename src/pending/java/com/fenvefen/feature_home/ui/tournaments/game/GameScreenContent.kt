/*
 * A Compose layout for the tournament game screen that takes its composable pieces, FEN and
 * players from a TournamentGameFragment. It reads the ViewModel state through a Compose State on
 * each composition. Inside the themed background and system-bar insets, it stacks the top bar with
 * the title, then a board container, the game layout, a second board container, and the move
 * history. The system bars are tinted to match the background.
 */
package com.fenvefen.feature_home.ui.tournaments.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gameboard.MovesHistory
import insets.navigationBarsInset
import insets.statusBarsInset
import systembars.NavigationBarColor
import systembars.StatusBarColor
import theme.LocalAppTheme

class GameScreenContent(
    private val actions: TournamentGameFragment,
    private val state: State<TournamentGameViewModel.State>,
) {
    @Composable
    operator fun invoke() {
        // Reading value here subscribes this composition, so any state change recomposes the
        // screen.
        val current = state.value

        Column(
            modifier = Modifier
                .background(LocalAppTheme.current.colors.background)
                .statusBarsInset()
                .navigationBarsInset(),
        ) {
            StatusBarColor(LocalAppTheme.current.colors.background, false)
            NavigationBarColor(LocalAppTheme.current.colors.background, false)
            actions.topBar(Modifier, current.title)
            // Receives the Column scope; it is called here and again after the board box.
            actions.boardContainer(this)
            Box {
                // Black captures are passed before white captures, matching gameLayout's parameter
                // order.
                actions.gameLayout(
                    actions.fen,
                    actions.whitePlayer,
                    actions.blackPlayer,
                    current.blackCaptures,
                    current.whiteCaptures,
                    current.showType,
                )
            }
            actions.boardContainer(this)
            // Both history parameters receive the same list, and every callback is a no-op.
            MovesHistory(
                false,
                false,
                {},
                {},
                {},
                {},
                current.history,
                current.history,
                -1,
                Modifier.padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
            )
        }
    }
}
