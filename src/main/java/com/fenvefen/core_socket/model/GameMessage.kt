/*
 * Defines the closed set of game messages, each a data class that only holds values and has no
 * logic or shared state. Because the base class is sealed, a `when` over a GameMessage can list
 * every subtype and need no else branch. Several messages nest their own Move, Player and Avatar
 * types. These look alike but are separate classes, so a value of one cannot be passed where
 * another is expected.
 */
package com.fenvefen.core_socket.model

import androidx.annotation.Keep

/**
 * Adding a subtype makes every exhaustive `when` over GameMessage fail to compile until the new
 * case is handled.
 */
sealed class GameMessage {
    /**
     * Full board snapshot for a participant: the move list plus both clocks, given in milliseconds
     * and again in whole seconds. is_started tells whether the clock has begun.
     */
    @Keep
    data class SubscribeToBoard(
        val user_uid: String,
        val text: String,
        val board_id: String,
        val moves: List<Move>,
        val white_ms_left: Long,
        val black_ms_left: Long,
        val white_seconds_left: Int,
        val black_seconds_left: Int,
        val is_started: Boolean,
    ) : GameMessage() {
        /**
         * Here ms_spent is an Int, while the other Move types use Long. eval and made_in are Any?,
         * so they accept any value or null and must be type-checked before use.
         */
        @Keep
        data class Move(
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
            val time_spent: String,
        )
    }

    /**
     * Viewer snapshot that adds both player records. It has no per-side seconds fields, and
     * start_ms_left may be null.
     */
    @Keep
    data class SubscribeViewerToBoard(
        val text: String,
        val board_id: String,
        val moves: List<Move>,
        val white_player: Player,
        val black_player: Player,
        val white_ms_left: Long,
        val black_ms_left: Long,
        val start_ms_left: Long?,
        val is_started: Boolean,
    ) : GameMessage() {

        /**
         * fide_id is a non-null Int here but nullable in BoardCreated.Player. nationality_id and
         * rank may be null.
         */
        @Keep
        data class Player(
            val uid: String,
            val id: Int,
            val rating: Int,
            val player_id: Int,
            val avatar: Avatar,
            val full_name: String,
            val nationality_id: Int?,
            val nickname: String,
            val fide_id: Int,
            val rank: Any?,
        ) {
            @Keep
            data class Avatar(
                val full: String,
                val small: String,
                val medium: String,
            )
        }

        /**
         * Same fields and types as AddMove.Move, but a distinct class, so equals between the two
         * is always false.
         */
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
            val time_spent: String,
        )
    }

    /**
     * Carries one move rather than a list.
     */
    @Keep data class AddMove(
        val user_uid: String,
        val board_id: String,
        val move: Move,
    ) : GameMessage() {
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
            val time_spent: String,
        )
    }

    /**
     * Carries a jwt next to both players, and ActiveBoards.Board also pairs each board_id with a
     * jwt.
     */
    @Keep data class BoardCreated(
        val board_id: String,
        val jwt: String,
        val white_player: Player,
        val black_player: Player,
        val user_uid: String,
    ) : GameMessage() {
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
            val uid: String,
        ) {
            /**
             * Declares small, medium, full, while the viewer Avatar declares full, small, medium.
             * Destructuring follows declaration order, so `val (a, b, c)` gives a = small here but
             * a = full there.
             */
            @Keep data class Avatar(
                val small: String,
                val medium: String,
                val full: String,
            )
        }
    }

    /**
     * second_left is singular, unlike the plural seconds fields elsewhere.
     */
    @Keep data class GameWarning(
        val user_uid: String,
        val second_left: Int,
        val thinking_user: String,
        val board_id: String,
    ) : GameMessage()

    @Keep data class PgnCreated(
        val board_id: String,
        val url: String,
        val short_url: String,
        val pgn_download_name: String,
        val user_uid: String,
    ) : GameMessage()

    /**
     * result is an Int, matched against the companion constants. reason may be null.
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
        val reason: Reason?,
    ) : GameMessage() {

        /**
         * Any reason not listed here can't be represented by this enum.
         */
        @Keep
        enum class Reason {
            CLASSIC, TIME_CONTROL, DRAW_OFFER, RESIGN, DISCONNECT, BAN,
            FOLD_REPETITION, SEVENTYFIVE_MOVES, INSUFFICIENT_MATERIAL,
            FAIR_PLAY_VIOLATION
        }

        /**
         * For example, result 3 matches BLACK_VICTORY. A value outside 1..4 matches none of these
         * constants.
         */
        companion object {
            const val WHITE_VICTORY = 1
            const val DRAW = 2
            const val BLACK_VICTORY = 3
            const val NOTHING = 4
        }
    }

    @Keep data class GameEndWarning(
        val user_uid: String,
        val recipient: String,
        val board_id: String,
    ) : GameMessage()

    @Keep data class GameStarted(
        val user_uid: String,
        val text: String,
        val board_id: String,
        val board_started: String?,
    ) : GameMessage()

    /**
     * Same clock fields as GameEnd, but no reason.
     */
    @Keep data class GameAbort(
        val user_uid: String,
        val board_id: String,
        val result: Int,
        val white_ms_left: Long,
        val black_ms_left: Long,
        val white_seconds_left: Int,
        val black_seconds_left: Int,
    ) : GameMessage()

    @Keep data class ActiveBoards(
        val user_uid: String,
        val boards: List<Board>,
    ) : GameMessage() {
        /**
         * datetime_of_round and start_ms_left may be null, for instance on boards that have no
         * round time.
         */
        @Keep
        data class Board(
            val board_id: String,
            val jwt: String,
            val is_tournament_game: Boolean,
            val datetime_of_round: String?,
            val start_ms_left: Long?,
        )
    }

    @Keep data class GameEndError(
        val text: String,
        val board_id: String,
        val user_uid: String,
    ) : GameMessage()

    @Keep data class GameConnect(
        val user_uid: String,
        val board_id: String,
        val opponent: String,
    ) : GameMessage()

    @Keep data class GameDisconnect(
        val user_uid: String,
        val board_id: String,
        val opponent: String,
    ) : GameMessage()

    /**
     * Identified by invite_code alone, with no board_id, as is CancelInvite.
     */
    @Keep data class RematchOffered(
        val invite_code: String,
        val user_uid: String,
    ) : GameMessage()

    @Keep data class CancelInvite(
        val invite_code: String,
        val user_uid: String,
    ) : GameMessage()

    /**
     * fen records the position at which the draw was offered.
     */
    @Keep data class DrawOffer(
        val user_uid: String,
        val board_id: String,
        val fen: String,
        val offered_by: String,
        val text: String,
    ) : GameMessage()

    // Singleton messages that carry no payload.
    object EmptyMessage : GameMessage()

    /**
     * Each object is a singleton compared by identity, so EmptyMessage, BlankMessage, BareMessage
     * and PlainMessage are never equal to one another.
     */
    object BlankMessage : GameMessage()

    object BareMessage : GameMessage()

    object PlainMessage : GameMessage()
}
