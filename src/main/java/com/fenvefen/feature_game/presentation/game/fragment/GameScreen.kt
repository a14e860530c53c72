package com.fenvefen.feature_game.presentation.game.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.game.state.GameState
import app.game.ui.BottomBar
import app.game.ui.GameEndMessage
import app.game.ui.GameScreenView
import app.game.ui.History
import app.game.ui.ReactionsSheet
import app.game.ui.TopBar
import com.fenvefen.feature_game.presentation.active_games.ActiveGamesViewModel
import com.fenvefen.feature_game.presentation.game.GameAction
import com.fenvefen.rep_game.model.GameSettings
import theme.LocalAppColors
import timer.TimerStateData

/**
 * The game screen: the top bar, the players around the board (GameScreenView), the move list, the
 * end's title, the bar of game actions and, when asked for, the reactions. Every action goes to [onEvent].
 */
@Composable
fun GameScreen(
    modifier: Modifier,
    viewState: GameState,
    gameState: TimerStateData,
    settings: GameSettings,
    activeGamesViewModel: ActiveGamesViewModel,
    isScrollable: Boolean,
    scrollPosition: Int,
    onScrollPositionChange: (Int) -> Unit,
    onError: () -> Unit,
    onEvent: (GameAction) -> Unit,
) {
    Column(Modifier.fillMaxSize().background(LocalAppColors.current.palette.background)) {
        TopBar(
            count = viewState.viewers,
            ratingType = viewState.ratingType,
            title = viewState.pageTitle,
            isTitleVisible = viewState.pageTitle.isNotEmpty(),
            activeGamesViewModel = activeGamesViewModel,
            onBackPressed = { onEvent(GameAction.RefreshScreen) },
            onShareClicked = { onEvent(GameAction.Share) },
        )
        Column(modifier.weight(1f)) {
            GameScreenView(
                state = viewState,
                timerState = gameState,
                onMove = { onEvent(GameAction.MeMoveMade(it)) },
                onInit = {},
                onLoaded = {},
                onOpMove = {},
                onLoadFenCalled = {},
                onRotateCalled = {},
                onHistoryCalled = {},
                onAnimationEnd = {},
                onOpAnimationEnd = {},
                onAcceptDrawClicked = { onEvent(GameAction.AcceptDraw) },
                onDeclineDrawClicked = { onEvent(GameAction.DeclineDraw) },
                onCloseRejectionRow = { onEvent(GameAction.DismissDialog) },
                boardSize = LocalConfiguration.current.screenWidthDp.toFloat(),
                settings = settings,
                getChessBoardView = {},
            )
            History(
                withPadding = true,
                showButtons = viewState.historySelectedPosition > -1,
                onPrevHistoryItemButtonClicked = { onEvent(GameAction.PreviousMoveClicked) },
                onNextHistoryItemButtonClicked = { onEvent(GameAction.NextMoveClicked) },
                onCloseViewHistoryButtonClicked = { onEvent(GameAction.FirstMoveClicked) },
                onHistoryItemClicked = { onEvent(GameAction.HistoryItemClicked(it)) },
                history = viewState.history,
                historyChessGun = viewState.historyChessGun,
                currentIndex = viewState.historySelectedPosition,
            )
        }
        // The end's title: won, lost, drawn, on time, resigned or cancelled.
        GameEndMessage(viewState.gameEndInfo, viewState.opPlayer?.name)
        BottomBar(
            hideRematchButtons = viewState.tournament.id != -1,
            onDraw = {},
            onRotateClicked = {},
            onBottomButtonClicked = onEvent,
            onRematchClicked = { onEvent(GameAction.GameEndButtonClicked(false)) },
            onResumeArenaClicked = { onEvent(GameAction.Continue) },
            onPauseArenaClicked = { onEvent(GameAction.Pause) },
            onCancelOrNewButtonClicked = onEvent,
            onResignClicked = { onEvent(GameAction.ResignClicked) },
            onSettingsIconClick = { onEvent(GameAction.ShowSettings) },
            onCloseIconClicked = { onEvent(GameAction.CloseClicked) },
            onCancelNewGameCreation = { onEvent(GameAction.Cancel) },
            state = viewState,
            onReportBugClick = {},
            onFoaRatingClick = {},
            onReactionClick = { onEvent(GameAction.ShowReactions) },
            onShareClicked = { onEvent(GameAction.Share) },
        )
        if (viewState.showReactionsDialog) {
            ReactionsSheet(viewState, { onEvent(GameAction.ReactionClicked(it)) }, { onEvent(GameAction.HideReactions) })
        }
    }
}
