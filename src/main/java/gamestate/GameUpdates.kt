package gamestate

import app.game.state.BoardPosition
import app.game.state.GamePanel
import app.game.state.GameState
import app.game.state.GameStatus
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_game.presentation.game.GameEndButtonState
import com.fenvefen.feature_game.presentation.game.GameViewModel

// The game screen's state changes, each from the state before it.

/** The player aborts: the game's end then shows no opponent-left sign. */
val AbortUpdate: (GameState) -> GameState = { it.copy(isCancelByMe = true) }

/** An aborted game is no longer in progress. */
val AbortedGameUpdate: (GameState) -> GameState = { it.copy(isStarted = false) }

/** The game ended while the screen was open. */
val GameOverUpdate: (GameState) -> GameState = { it.copy(bottomBarState = GameStatus.GameEnd, isMyMove = false) }

/** The game was left before it started. */
val GameLeftUpdate: (GameState) -> GameState = { it.copy(isStarted = false) }

val OpponentJoinedUpdate: (GameState) -> GameState = { it.copy(isOpConnected = true) }

/** The invitation no longer stands. */
val InviteErrorUpdate: (GameState) -> GameState = { it.copy(inviteCode = "") }

/** The rematch is asked for; the button waits for the answer. */
val RematchSentUpdate: (GameState) -> GameState = { it.copy(rematchButtonState = GameEndButtonState.Disabled) }

val OfferDrawUpdate: (GameState) -> GameState =
    { it.copy(bottomBarState = GameStatus.OutGoingOfferDraw, isOfferDrawButtonClicked = true) }

val MoveTimeWarningUpdate: (GameState) -> GameState = { it.copy(isTimeWarning = true) }

/** Back on the screen, a game with no result stays in play. */
val NoResultUpdate: (GameState) -> GameState = { it.copy(isScreenRestored = true) }

/** Back on the screen, a game with a result shows its end. */
val ResultUpdate: (GameState) -> GameState = { it.copy(isScreenRestored = true, bottomBarState = GameStatus.GameEnd) }

val MenuUpdate: (GameState) -> GameState = { it.copy(panel = if (it.panel == GamePanel.Menu) null else GamePanel.Menu) }
val ChatUpdate: (GameState) -> GameState = { it.copy(panel = GamePanel.Chat) }
val InfoUpdate: (GameState) -> GameState = { it.copy(panel = GamePanel.Info) }
val AnalysisUpdate: (GameState) -> GameState = { it.copy(panel = GamePanel.Analysis) }
val HelpUpdate: (GameState) -> GameState = { it.copy(panel = GamePanel.Help) }
val HideChatUpdate: (GameState) -> GameState = { it.copy(panel = null) }
val HideInfoUpdate: (GameState) -> GameState = { it.copy(panel = null) }
val CloseScreenUpdate: (GameState) -> GameState = { it.copy(panel = null) }
val DismissDialogUpdate: (GameState) -> GameState = { it.copy(panel = null, showReactionsDialog = false) }
val ShowReactionsUpdate: (GameState) -> GameState = { it.copy(showReactionsDialog = true) }
val HideReactionsUpdate: (GameState) -> GameState = { it.copy(showReactionsDialog = false) }
val SettingsUpdate: (GameState) -> GameState = { it.copy(isSettingsNavigated = true) }

/** While the game is in progress, leaving asks first. */
class ConfirmLeaveUpdate(val model: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState) = state.copy(confirmLeave = true)
}

class BottomBarUpdate(val bottomBarState: GameStatus) : (GameState) -> GameState {
    override fun invoke(state: GameState) = state.copy(bottomBarState = bottomBarState)
}

/** Playing white, the opponent is black: connected while black has a session. */
class WhiteSideUpdate(val payload: SocketPayload.GameStatePayload) : (GameState) -> GameState {
    override fun invoke(state: GameState) = state.copy(isOpConnected = payload.misc.bSessions > 0)
}

class BlackSideUpdate(val payload: SocketPayload.GameStatePayload) : (GameState) -> GameState {
    override fun invoke(state: GameState) = state.copy(isOpConnected = payload.misc.wSessions > 0)
}

/** The board as the game's history has it: a copy of the moves (the screen redraws the list only for a new list), position and whose move it is. */
private fun GameState.withBoard(model: GameViewModel, isMyTurn: Boolean) = model.getBoardInfo().let { history ->
    copy(
        history = history.getMoves().toList(),
        boardPosition = BoardPosition(history.getLastFen(), history.pgn()),
        isMyMove = isMyTurn
    )
}

/** The game is in play when the screen hears of it. */
class StartedGameUpdate(val model: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.withBoard(model, model.getGame().isMyTurn).copy(isStarted = true, bottomBarState = GameStatus.Game)
}

/** The game was over when the screen heard of it. */
class FinishedGameUpdate(val model: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.withBoard(model, false).copy(isStarted = true, bottomBarState = GameStatus.GameEnd)
}

/** The player moved: the live position shows, and it is the opponent's move. */
class MoveMadeUpdate(val model: GameViewModel) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.withBoard(model, false).copy(historySelectedPosition = -1, historyFen = "")
}

class RestoreBoardUpdate(val fen: String?, val pgn: String, val model: GameViewModel, val isMyTurn: Boolean) :
    (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.withBoard(model, isMyTurn).copy(boardPosition = BoardPosition(fen, pgn), isResume = true)
}
