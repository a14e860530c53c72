package com.fenvefen.rep_game.model

import com.fenvefen.core_rest.api.online.models.response.GameInfoResponse
import com.fenvefen.core_rest.socket.models.SocketPayload

/**
 * One game as the app plays it: what was asked of the server for it, what the server answered,
 * and how its board is drawn. The board part is stored on its own as the player's board settings.
 */
data class GameSettings(
    val boardId: String = "",
    val gameId: String = "",
    val challengeId: String = "",
    val timeControl: Int = 0,
    val ratingSystem: RatingSystem = RatingSystem.non_rated,
    val timeLimit: Int = 0,
    val increment: Int = 0,
    val color: Color = Color.White,
    val opponentType: OpponentType = OpponentType.Undefined,
    val opponentName: String = "",
    val gameInfo: GameInfoResponse? = null,
    val timer: GameTimer? = null,
    val isMyTurn: Boolean = false,
    val turnState: SocketPayload.GameStatePayload.PlayingPhase.CurrTurn? = null,
    val rating: String? = null,
    val timeLabel: String = "",
    val isFlipped: Boolean = false,
    val boardStyle: BoardStyle = BoardStyle.worldchess,
    val lastMoveStyle: LastMoveStyle = LastMoveStyle.arrow,
    val legalMoveStyle: LegalMoveStyle = LegalMoveStyle.dots,
    val isSoundsEnabled: Boolean = true,
    val isChatNotificationsEnabled: Boolean = true,
    val isPremoveAllowed: Boolean = false,
    val isAutoQueenEnabled: Boolean = false,
) {
    /** The side a player asks for; value is its name on the wire. */
    enum class Color(val value: String, val isWhite: Boolean) {
        White("white", true),
        Black("black", false),
        Auto("random", true),
    }

    /** value is the rating_type of the wire: rated by the app's own rating, FIDE's, or unrated. */
    enum class RatingSystem(val value: String) {
        non_rated("non-rated"),
        worldchess("worldchess"),
        fide("fide");

        val ratingType: String get() = value
        val key: String get() = value
    }

    /** What a challenge asks for beyond its time control: the color, by its wire name. */
    data class Options(val color: String?)

    enum class OpponentType { bot, human, Undefined }

    /** The kinds of time control, as the first word of a time control's name. */
    enum class TimeControl2 { Bullet, Blitz, Rapid, Classic, Daily }

    /** Boards after marble are for premium players. */
    enum class BoardStyle {
        standard, worldchess, textbook, marble,
        aqua, armageddon, bubblegum, curry, hipster, lemontree, philippines,
    }

    enum class LastMoveStyle { none, highlight, arrow }

    enum class LegalMoveStyle { none, dots }
}
