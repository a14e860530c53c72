/*
 * Defines the data models the game screen works with: moves with their notation and board state,
 * captured pieces, move history entries, end-of-game info and player details. GameContract only
 * groups these types and holds no logic apart from the progress fraction in GameEndInfo. Every
 * type carries @Keep, so code shrinking keeps its class and member names.
 */
package com.fenvefen.feature_game.ui.game

import androidx.annotation.Keep
import com.fenvefen.rep_game.model.game.GameTimerType
import com.fenvefen.rep_game.model.game.GameType

class GameContract {
    @Keep
    data class Move(
        val san: String,
        val lan: String,
        val fen: String,
        val turn: String,
        val capturedFigures: CapturedFiguresData
    )

    @Keep
    class Moves : ArrayList<Move?>()

    @Keep
    data class CapturedFiguresData(
        val w: List<String> = listOf(),
        val b: List<String> = listOf()
    )

    @Keep
    data class HistoryMove(
        val isHint: Boolean,
        val san: String,
        val lan: String,
        val moveNumber: Int,
        val isCorrect: Boolean,
        val isWhite: Boolean,
        val piece: String,
        val isBotMove: Boolean,
        val isCheckMate: Boolean
    )

    @Keep
    data class MoveData(
        val capturedFigure: Int,
        val color: String,
        val from: Int,
        val piece: String?,
        val to: Int,
        val type: String
    )

    @Keep
    data class CheckmateData(
        val checkmate: Boolean
    )

    @Keep
    data class MoveHistoryData(
        val fen: String,
        val lan: String,
        val moveData: MoveData,
        val movesWithoutCapture: Int,
        val prevFen: String,
        val san: String,
        val turn: String,
        val checkmateData: CheckmateData
    )

    @Keep
    object MoveHistoryDataList : ArrayList<MoveHistoryData>()

    @Keep
    enum class GameEndButtonState {
        Normal,
        Active,
        Disabled
    }

    @Keep
    enum class OpGameEndState {
        OpLeft,
        OpRematch
    }

    @Keep
    data class GameEndInfo(
        val reasonMessageId: Int?,
        val isGuestUser: Boolean,
        val isYouFidePlayer: Boolean = false,
        val rating: Int = 0,
        val totalRating: Int = 0,
        val gameType: GameType? = null,
        val gamesDone: Int = 0,
        val gamesTotal: Int = 0,
        val titleRating: Int = 0,
        val gameTimerType: GameTimerType? = null
    ) {
        /**
         * Converts to Float to avoid integer division: 3 done of 4 gives 0.75, whereas Int
         * division would give 0. When gamesTotal is 0 or less it returns 0f instead of dividing.
         */
        fun getProgress() = if (gamesTotal > 0) gamesDone / gamesTotal.toFloat() else 0f
    }

    @Keep
    data class Player(
        val uid: String? = null,
        val avatar: String? = null,
        val name: String? = null,
        val yearsOld: String? = null,
        val title: String? = null,
        val rating: String? = null,
        val country: String? = null,
        val isWhite: Boolean = false,
        val isActive: Boolean = false,
        val isVerified: Boolean = false
    )
}
