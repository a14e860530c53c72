/*
 * Holds a chess game's details as one immutable data class, with nested data classes for each
 * move, the two players and their avatars, the time control and an optional tournament. The one
 * plain Kotlin instance created here is the EMPTY tournament marker, and two helper checks read
 * fields back. Each type carries @Keep, so the shrinker keeps these classes and their snake_case
 * member names as written.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class GameInfoResponse(
    val board_id: String,
    val white_player: Player,
    val black_player: Player,
    val player_status: String,
    val result: Int,
    val rating: String,
    val time_control: TimeControl,
    val rematch_opp_mode: String,
    val white_ms_left: Long,
    val black_ms_left: Long,
    val status: Int,
    val moves: List<Move>,
    val created: String,
    val pgn: String,
    val tournament: TournamentResponse?,
    val tour: Any?,
    val chat_created: Boolean,
    val tour_desk_number: Any?,
    val finished_at: String,
    val analysis: Boolean
) {
    /**
     * The same clock is stored in several forms (milliseconds, seconds and text). The per-move
     * millisecond clocks are Int, while the game-level white_ms_left and black_ms_left are Long.
     */
    @Keep
    data class Move(
        val fen: String,
        val san: String,
        val eval: Any?,
        val created: String,
        val made_in: Any?,
        val ms_left: Int,
        val long_san: String,
        val ms_spent: Int,
        val time_left: String,
        val time_spent: String,
        val move_number: Int,
        val seconds_left: Int,
        val black_ms_left: Int,
        val is_white_move: Boolean,
        val seconds_spent: Int,
        val white_ms_left: Int
    )
    /**
     * Fields typed Any? have no fixed shape here, so readers must check or cast them before use.
     */
    @Keep
    data class Player(
        val player_id: Int,
        val full_name: String,
        val nickname: String,
        val rating: Int,
        val avatar: Avatar,
        val nationality_id: Int?,
        val fide_id: Any?,
        val foa_title_wchess: String?,
        val otb_title: Any?,
        val tournament_points: Any?,
        val tournament_rank: Any?,
        val uid: String,
        val fide_verified_status: Int?
    ) {
        @Keep
        data class Avatar(
            val full: String,
            val medium: String,
            val small: String
        )
    }
    @Keep
    data class TimeControl(
        val id: Int,
        val name: String,
        val board_type: Int,
        val board_type_name: String,
        val start_time: String,
        val black_start_time: String,
        val additional_time: String,
        val additional_time_move: Int,
        val increment: String,
        val increment_start_move: Int
    ) {
        /**
         * A case-sensitive substring test: a name of "Daily 3d" returns true, but "daily 3d"
         * returns false.
         */
        fun isDaily(): Boolean = name.contains("Daily")
    }
    @Keep
    data class TournamentResponse(
        val id: Int,
        val title: String,
        val kind: Int,
        val status: Int,
        val number_of_tours: Int,
        val tours_count: Int
    ) {
        /**
         * Data-class equality compares every field, so any separately built instance with the same
         * six values as EMPTY also counts as not correct.
         */
        fun isCorrect(): Boolean = this != EMPTY

        companion object {
            // Placeholder value standing for "no tournament"
            @JvmField
            val EMPTY = TournamentResponse(-1,"",-1,-1,-1,-1)
        }
    }
}
