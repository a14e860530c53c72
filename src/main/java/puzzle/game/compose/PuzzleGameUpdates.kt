package puzzle.game.compose

import app.game.state.CapturedFigure
import app.game.state.CapturedFigures
import app.game.state.GamePanel
import app.game.state.GameState
import app.game.state.GameStatus
import app.game.state.LastMove
import app.puzzle.repository.PuzzleGameRepository
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.puzzles.game.PuzzleGameViewModel
import com.fenvefen.rep_game.model.GameSettings
import timer.GameConfig

// The puzzle board's state changes and jobs.

val ShowMenuEvent: (GameState) -> GameState = { it.copy(panel = GamePanel.Menu) }
val HideMenuEvent: (GameState) -> GameState = { it.copy(panel = null) }
val HintEvent: (GameState) -> GameState = { it.copy(panel = GamePanel.Help) }
val ToggleEvent: (GameState) -> GameState = { it.copy(panel = if (it.panel == GamePanel.Help) null else GamePanel.Help) }
val OpenSettingsEvent: (GameState) -> GameState = { it.copy(isSettingsNavigated = true) }
val ExitEvent: (GameState) -> GameState = { it.copy(isSettingsNavigated = false, panel = null) }
val ResetEvent: (GameState) -> GameState = { it.copy(bottomBarState = GameStatus.Game, isOfferDrawButtonClicked = false) }

/** One move back in the moves played, from the live position to the one before the last. */
val UndoEvent: (GameState) -> GameState = {
    val position = (if (it.historySelectedPosition == -1) it.history.lastIndex else it.historySelectedPosition) - 1
    if (position < 0) it else it.copy(historySelectedPosition = position, historyFen = it.history[position].fen)
}

/** One move forward; past the last move the live position shows again. */
val RedoEvent: (GameState) -> GameState = {
    val position = it.historySelectedPosition + 1
    if (it.historySelectedPosition == -1) it
    else if (position >= it.history.lastIndex) it.copy(historySelectedPosition = -1, historyFen = "")
    else it.copy(historySelectedPosition = position, historyFen = it.history[position].fen)
}

/** The board as the saved settings have it. */
class CopyFenEvent(val settings: GameSettings) : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.copy(gameSettings = GameConfig(settings.color.isWhite, settings.isFlipped))
}

class GameOverUpdate(val model: PuzzleGameViewModel, val isResume: Boolean) : (GameState) -> GameState {
    override fun invoke(state: GameState) = state.copy(bottomBarState = GameStatus.GameEnd, isResume = isResume)
}

class MaterialUpdate(
    val blackMaterial: List<CapturedFigure>,
    val whiteMaterial: List<CapturedFigure>,
    val leadingBlack: Int,
    val leadingWhite: Int
) : (GameState) -> GameState {
    // Each side shows the pieces it took: white the black ones, black the white ones.
    override fun invoke(state: GameState) = if (state.gameSettings.isWhiteSide) {
        state.copy(meCapturedFigures = CapturedFigures(leadingBlack, blackMaterial), opCapturedFigures = CapturedFigures(leadingWhite, whiteMaterial))
    } else {
        state.copy(meCapturedFigures = CapturedFigures(leadingWhite, whiteMaterial), opCapturedFigures = CapturedFigures(leadingBlack, blackMaterial))
    }
}

/** The board after its last move, [isWhite] when that move leaves it the player's turn. */
class ShareGameEvent(val lastPosition: String, val lastMoveId: String, val model: PuzzleGameViewModel, val isWhite: Boolean) :
    (GameState) -> GameState {
    override fun invoke(state: GameState) = state.copy(
        lastMove = LastMove(model.historyHolder.getMoves().dropLast(1).lastOrNull()?.fen, lastMoveId),
        history = model.historyHolder.getMoves().toList(),
        isMyMove = isWhite
    )
}

/** Keeps the board's settings for the next start. */
suspend fun saveGame(repository: PuzzleGameRepository) = repository.client.putObject("GAME_SETTINGS_KEY", repository.settings)

/** Each game-state frame changes the board. */
suspend fun subscribeToNewGamingMessages(model: PuzzleGameViewModel, repository: PuzzleGameRepository) {
    repository.store.connectionState.collect { if (it.payload is SocketPayload.GameStatePayload) model.onGameChanged() }
}
