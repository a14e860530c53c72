/*
 * Holds everything the game screen draws as one immutable snapshot, with defaults that describe a
 * fresh game that has not started yet. A few read-only properties on GameState combine its stored
 * fields, so callers ask them instead of testing the fields themselves. The enums choose what the
 * bar under the board, the section beside the players and the overlay panel show. Being a data
 * class, a state can be replaced by a copy with some fields changed.
 */
package app.game.state

import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.feature_game.presentation.game.GameEndButtonState
import com.fenvefen.feature_game.presentation.game.GameEndInfo
import com.fenvefen.feature_game.presentation.game.OpGameEndState
import com.fenvefen.feature_game.presentation.game.Player
import com.fenvefen.rep_game.model.GameSettings
import app.game.ui.ReactionUIModel
import timer.GameConfig
import timer.HistoryMove

/**
 * Defaults mark unset values: rounds and the history selection start at -1, draw offers start at 0
 * of a maximum of 3, and the tournament info and tournament end info start as their EMPTY values.
 */
data class GameState(
    val isStarted: Boolean = false,
    val isConnected: Boolean = true,
    val isOpConnected:Boolean = true,
    val initGame: Boolean = false,
    val opMove: String = "",
    val lastMove: LastMove? = null,
    val historyFen: String = "",
    val isRotate: Boolean = false,
    val viewers: Int = 0,
    val isScreenRestored: Boolean = false,
    val historySelectedPosition: Int = -1,
    val isCancelByMe: Boolean = false,
    val isResume: Boolean = false,
    val gameSettings: GameConfig = GameConfig(),
    val ratingType: GameSettings.RatingSystem = GameSettings.RatingSystem.non_rated,

    val isMyMove: Boolean = false,

    val mePlayer: Player? = null,
    val opPlayer: Player? = null,

    val history: List<HistoryMove> = emptyList(),
    val historyChessGun: List<HistoryMove> = emptyList(),

    val meCapturedFigures: CapturedFigures = CapturedFigures(),
    val opCapturedFigures: CapturedFigures = CapturedFigures(),
    val bottomBarState: GameStatus = GameStatus.Game,
    val rematchButtonState: GameEndButtonState = GameEndButtonState.Normal,
    val newButtonState: GameEndButtonState = GameEndButtonState.Normal,
    val opGameEndState: OpGameEndState? = null,
    val gameEndInfo: GameEndInfo? = null,
    val inviteCode: String = "",
    val maxDrawQuantity: Int = 3,
    val currentDrawQuantity: Int = 0,
    val lastDrawMoveNumber: Int = 0,
    val isDrawButtonEnabled: Boolean = true,
    val isGameStateChanged: Boolean = false,
    val isPlayersRotated: Boolean = false,
    val tournament: GameInfoResponse.TournamentResponse = GameInfoResponse.TournamentResponse.EMPTY,
    val isNextButtonClicked: Boolean = false,
    val tournamentEndInfo: TournamentEndInfo = TournamentEndInfo.EMPTY,
    val isDailyTimer: Boolean = false,
    val isSettingsNavigated: Boolean = false,
    val isOfferDrawButtonClicked: Boolean = false,
    val pageTitle: String = "",
    val showReactionsDialog: Boolean = false,
    val showAnimation: Boolean = false,
    val showAnimationForOp: Boolean = false,
    val opAnimation: String = "",
    val animation: String = "",
    val reactions: List<ReactionUIModel> = emptyList(),
    val playerSectionState: PlayerSectionState = PlayerSectionState.Player,
    val totalRounds: Int = -1,
    val currentRound: Int = -1,
    val boardPosition: BoardPosition = BoardPosition(null, ""),
    val panel: GamePanel? = null,
    val isTimeWarning: Boolean = false,
    val confirmLeave: Boolean = false
) {
    // Only GameStatus.GameEnd counts as ended, so during an offered, incoming or rejected draw the
    // game still reads as not ended and isInProgress stays true.
    val isGameEnd get() = bottomBarState == GameStatus.GameEnd

    // Started and not yet ended: leaving asks first, and highlights may be removed.
    val isInProgress get() = isStarted && !isGameEnd

    // A null mePlayer gives false here, so before the player is known this reads the same as
    // playing black.
    val isMeWhite get() = mePlayer?.isWhite == true

    // False for an empty history and for a single entry; true from two entries on.
    val hasMoreThanOneHistoryEntry get() = history.size > 1

    // True when opPlayer is null, when its uid is null, or when the uid is empty or only
    // whitespace.
    val isOpUidEmpty get() = opPlayer?.uid.isNullOrBlank()
}

/** The board as the screen draws it: the position and the moves that led to it. */
data class BoardPosition(val fen: String?, val pgn: String)

/** What the bar under the board shows. */
enum class GameStatus { Game, GameEnd, OutGoingOfferDraw, InComingOfferDraw, RejectedDraw }

/** What the section beside the players shows. */
enum class PlayerSectionState { Player, Animation, IncomingOfferDraw, IncomingDrawRejection }

/** What the screen shows over the board, besides the game. */
enum class GamePanel { Menu, Chat, Info, Analysis, Help }
