/*
 * Describes one game record as a tree of immutable data classes: the top-level class holds two
 * Player values, a TimeControl and a list of Move values, and each Player holds an Avatar. No
 * property has a default, so every non-null value must be supplied on construction.
 */
package com.fenvefen.core_rest.api.game

import androidx.annotation.Keep

@Keep
data class GameInfoApiModel(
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
    val tournament: Any?,
    val tour: Any?,
    val chat_created: Boolean,
    val tour_desk_number: Any?,
    val finished_at: String,
    val analysis: Boolean
) {
    /**
     * One type serves both sides of the game, and several properties are nullable or Any?, so
     * readers must handle null.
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
        val uid: String
    ) {
        @Keep
        data class Avatar(
            val full: String,
            val medium: String,
            val small: String
        )
    }

    /**
     * Several time values are typed as String, so any arithmetic needs parsing first.
     */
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
    )

    /**
     * Each element carries its own fen and both sides' remaining times, so it can be read without
     * earlier elements.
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
}
