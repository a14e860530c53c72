/*
 * Models one page of a player's game history: count, next and previous describe paging, and
 * results holds each game with its time control and both players' profiles.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming these classes, so property names stay equal to their
 * snake_case keys; previous, typed Any?, accepts any value or null, unlike non-null next.
 */
@Keep
data class PlayerGameHistoryResponse(
    val count: Int,
    val next: String,
    val previous: Any?,
    val results: List<Result>
){
    @Keep
    data class Result(
        val created: String,
        val time_control: TimeControl,
        val rating: String,
        val result: Int,
        val color: String,
        val white_player_profile: WhitePlayerProfile,
        val black_player_profile: BlackPlayerProfile,
        val board_pgn: String,
        val pgn_download_name: String,
        val white_uid: String,
        val black_uid: String
    ){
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
         * Mirrors BlackPlayerProfile field for field, yet is a separate type, so code handling
         * either player must take both; country and player_id may be null.
         */
        @Keep
        data class WhitePlayerProfile(
            val avatar: Avatar,
            val full_name: String,
            val birth_date: String,
            val country: Int?,
            val player_id: Int?
        ){
            @Keep
            data class Avatar(
                val full: String
            )
        }

        @Keep
        data class BlackPlayerProfile(
            val avatar: Avatar,
            val full_name: String,
            val birth_date: String,
            val country: Int?,
            val player_id: Int?
        ){@Keep
            /**
             * A separate type from the white player's Avatar, though both hold only the full
             * string.
             */
            data class Avatar(
                val full: String
            )
        }
    }

}
