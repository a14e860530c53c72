/*
 * Models each chess game event as a subclass of one sealed class, so a `when` over GameMessage can
 * check that every event kind is handled. Nearly every message carries the board_id it concerns,
 * and most also carry a user_uid. Property names keep snake_case, and @Keep on each type stops
 * code shrinking from removing or renaming classes and fields that name-based mapping needs.
 * Nested Move, Player and Avatar types are separate per message, so same-named ones are not
 * interchangeable. Clocks come both as Long milliseconds and as Int seconds.
 */
package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

/**
 * All subclasses are declared inside this class, so adding one makes every exhaustive `when` over
 * GameMessage fail to compile until it is handled.
 */
sealed class GameMessage {
     /**
      * Pairs the new board with a jwt and both players' profiles.
      */
     @Keep
    data class BoardCreated
    (
        val board_id: String,
        val jwt: String,
        val white_player: Player,
        val black_player: Player,
        val user_uid: String
    ):GameMessage(){
         // Several ids and titles here are nullable, unlike in SubscribeViewerToBoard.Player,
         // where fide_id is a non-null Int.
         @Keep
         data class Player(
             val player_id: Int,
             val full_name: String,
             val nickname: String,
             val rating: Int,
             val avatar: Avatar,
             val nationality_id: Int?,
             val fide_id: Int?,
             val foa_title_wchess: String?,
             val otb_title: String?,
             val uid: String)
         {
            @Keep
            data class Avatar(
                val small: String,
                val medium: String,
                val full: String
            )
         }
     }

    /**
     * Carries the full move history plus both clocks, in milliseconds and in whole seconds, and
     * whether play has begun.
     */
    @Keep
    data class SubscribeToBoard (
        val user_uid: String,
        val text: String,
        val board_id: String,
        val moves: List<Move>,
        val white_ms_left: Long,
        val black_ms_left: Long,
        val white_seconds_left: Int,
        val black_seconds_left: Int,
        val is_started: Boolean
    ) : GameMessage(){
        /**
         * ms_spent is an Int here but a Long in the other Move types. eval and made_in are untyped
         * Any?, so callers must check their type before use.
         */
        @Keep
        data class Move (
            val san: String,
            val long_san: String,
            val fen: String,
            val move_number: Int,
            val is_white_move: Boolean,
            val created: String,
            val ms_spent: Int,
            val white_ms_left: Long,
            val black_ms_left: Long,
            val eval: Any?,
            val made_in: Any?,
            val ms_left: Long,
            val seconds_left: Int,
            val seconds_spent: Int,
            val time_left: String,
            val time_spent: String
        )
    }


    /**
     * Unlike SubscribeToBoard, this has no user_uid, adds both players, and has no seconds-based
     * clocks. start_ms_left may be null.
     */
    @Keep
    data class SubscribeViewerToBoard (
        val text: String,
        val board_id: String,
        val moves: List<Move>,
        val white_player: Player,
        val black_player: Player,
        val white_ms_left: Long,
        val black_ms_left: Long,
        val start_ms_left: Long?,
        val is_started: Boolean
    ) : GameMessage(){
        @Keep
        data class Move (
            val san: String,
            val long_san: String,
            val fen: String,
            val move_number: Int,
            val is_white_move: Boolean,
            val created: String,
            val ms_spent: Long,
            val white_ms_left: Long,
            val black_ms_left: Long,
            val eval: Any?,
            val made_in: Any?,
            val ms_left: Long,
            val seconds_left: Int,
            val seconds_spent: Int,
            val time_left: String,
            val time_spent: String
        )
        /**
         * The field order differs from BoardCreated.Player, so positional constructor calls and
         * componentN destructuring do not carry over between the two.
         */
        @Keep
        data class Player (
            val uid: String,
            val id: Int,
            val rating: Int,
            val player_id: Int,
            val avatar: Avatar,
            val full_name: String,
            val nationality_id: Int?,
            val nickname: String,
            val fide_id: Int,
            val rank: Any?
        ){
            /**
             * Declares the same three fields as BoardCreated's Avatar but in a different order,
             * and it is a distinct type.
             */
            @Keep
            data class Avatar(
                val full: String,
                val small: String,
                val medium: String
            )
        }
    }

    /**
     * Carries only the one new move, not the history.
     */
    @Keep
    data class AddMove (
        val user_uid: String,
        val board_id: String,
        val move: Move
    ): GameMessage(){
        @Keep
        data class Move(
            val san: String,
            val long_san: String,
            val fen: String,
            val move_number: Int,
            val is_white_move: Boolean,
            val created: String,
            val ms_spent: Long,
            val white_ms_left: Long,
            val black_ms_left: Long,
            val eval: Any?,
            val made_in: Any?,
            val ms_left: Long,
            val seconds_left: Int,
            val seconds_spent: Int,
            val time_left: String,
            val time_spent: String
        )

    }

    /**
     * result is a raw Int meant to be compared with the companion constants, and reason is null
     * when absent.
     */
    @Keep
     data class GameEnd(
        val user_uid: String,
        val board_id: String,
        val result: Int,
        val white_ms_left: Long,
        val black_ms_left: Long,
        val white_seconds_left: Int,
        val black_seconds_left: Int,
        val reason: Reason?
    ): GameMessage(){
        /**
         * Renaming a constant changes its name() and reordering changes its ordinal(), and any
         * mapping by name or ordinal relies on these.
         */
        @Keep
        enum class Reason{
            CLASSIC,
            TIME_CONTROL,
            DRAW_OFFER,
            RESIGN,
            DISCONNECT,
            BAN,
            FOLD_REPETITION,
            SEVENTYFIVE_MOVES,
            INSUFFICIENT_MATERIAL,
            FAIR_PLAY_VIOLATION
        }

        /**
         * The codes are not ordered by meaning: 1 is a white win, 2 a draw, 3 a black win and 4
         * nothing. Compare against the names, not ranges.
         */
        companion object{
            const val NOTHING = 4
            const val WHITE_VICTORY = 1
            const val BLACK_VICTORY = 3
            const val DRAW = 2
        }
    }

    @Keep
    data class DrawOffer (
        val user_uid:String,
        val board_id:String,
        val fen:String,
        val offered_by: String,
        val text:String
    ): GameMessage ()

    /**
     * This and RematchOffered are keyed by invite_code rather than board_id.
     */
    @Keep
    data class CancelInvite(
        val invite_code:String,
        val user_uid:String,
    ): GameMessage()

    @Keep
    data class RematchOffered (
        val invite_code: String,
        val user_uid: String
    ): GameMessage ()

    /**
     * board_started may be null.
     */
    @Keep
    data class GameStarted(
        val user_uid:String,
        val text:String,
        val board_id:String,
        val board_started:String?
    ): GameMessage()

    /**
     * Has the same result and clock fields as GameEnd but no reason.
     */
    @Keep
    data class GameAbort (
        val  user_uid:String,
        val  board_id:String,
        val  result: Int,
        val  white_ms_left: Long,
        val  black_ms_left: Long,
        val  white_seconds_left: Int,
        val  black_seconds_left: Int
    ):GameMessage()

    /**
     * GameConnect and GameDisconnect have identical fields, so only the subclass tells them apart.
     */
    @Keep
    data class GameConnect (
        val user_uid:String,
        val board_id: String,
        val opponent: String
    ): GameMessage()

    @Keep
    data class GameDisconnect (
        val user_uid: String,
        val board_id: String,
        val opponent: String
    )
    : GameMessage()

    /**
     * thinking_user names the player whose clock is running, and second_left gives the seconds
     * remaining.
     */
    @Keep
    data class GameWarning (
        val user_uid:String,
        val second_left: Int,
        val thinking_user:String,
        val board_id:String
    ): GameMessage()

    @Keep
    data class GameEndWarning (
        val user_uid:String,
        val recipient:String,
        val board_id:String
    ): GameMessage()

    @Keep
    data class GameEndError (
        val text:String,
        val board_id:String,
        val user_uid:String
    ): GameMessage()

    /**
     * Gives both a full and a short url for the game record, along with a download name.
     */
    @Keep
    data class PgnCreated (
        val board_id: String,
        val url: String,
        val short_url: String,
        val pgn_download_name: String,
        val user_uid:String
    ):GameMessage()

    /**
     * Each listed board brings its own jwt, and start_ms_left may be null.
     */
    @Keep
    data class ActiveBoards (
        val user_uid: String,
        val boards:List<Board>
    ):GameMessage(){
        @Keep
        data class Board (
            val board_id: String,
            val jwt: String,
            val is_tournament_game: Boolean,
            val start_ms_left:Long?
        )
    }
}
