/*
 * Models a player's event history response as nested immutable data classes. The top level holds a
 * list of typed Resp groups, and each group holds Data entries carrying game details, summary
 * totals and monthly breakdowns.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class PlayerEventHistoryResponse(
    val resp: List<Resp>
) {
    @Keep
    data class Resp(
        val type: String,
        val data: List<Data>
    ) {
        /**
         * One class serves both single-game entries (created, time_control, result, PGN, player
         * profiles) and period summaries (date range, games, rating_change, data_by_months), so
         * every field is nullable and callers must null-check each one.
         */
        @Keep
        data class Data(
            val created: String?,
            val time_control: TimeControl?,
            val rating: String?,

            val result: Int?,
            val color: String?,

            val white_player_profile: WhitePlayerProfile?,
            val black_player_profile: BlackPlayerProfile?,

            val board_pgn: String?,
            val pgn_download_name: String?,
            val white_uid: String?,
            val black_uid: String?,
            val white_delta: Any?,
            val black_delta: Any?,
            val white_calories_loss: Int?,
            val black_calories_loss: Int?,
            val date_from: String?,
            val date_to: String?,
            val games: Games?,
            val players_avatars: List<String>?,
            val rating_change: RatingChange?,
            val calories_loss: Int?,
            val data_by_months: List<DataByMonth>?
        ) {
            /**
             * Times and the increment are held as strings, while the move numbers they apply from
             * are held as ints.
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

            @Keep
            data class WhitePlayerProfile(
                val avatar: Avatar,
                val full_name: String,
                val birth_date: String,
                val country: Int,
                val player_id: Int,
                val foa_title: Any?,
                val fide_title: Any?
            ) {
                @Keep
                data class Avatar(
                    val full: String,
                    val medium: Any?,
                    val small: Any?
                )
            }

            /**
             * Matches the shape of WhitePlayerProfile, but birth_date and country are nullable
             * Any?, so the two profile types are not interchangeable.
             */
            @Keep
            data class BlackPlayerProfile(
                val avatar: Avatar,
                val full_name: String,
                val birth_date: Any?,
                val country: Any?,
                val player_id: Int,
                val foa_title: Any?,
                val fide_title: Any?
            ) {
                @Keep
                data class Avatar(
                    val full: String,
                    val medium: Any?,
                    val small: Any?
                )
            }

            /**
             * These are plain counts; the total number of games is wins + loss + draw, for example
             * 3 + 1 + 2 = 6.
             */
            @Keep
            data class Games(
                val wins: Int,
                val loss: Int,
                val draw: Int
            )

            @Keep
            data class RatingChange(
                val worldchess: Int,
                val fide: Int
            )
            /**
             * Unlike Data, every field here is non-null.
             */
            @Keep
            data class DataByMonth(
                val date_from: String,
                val date_to: String,
                val games: Games,
                val players_avatars: List<String>,
                val rating_change: RatingChange,
                val calories_loss: Int
            ) {
                /**
                 * This class is separate from Data.Games even though its fields are the same, so
                 * the two can't be assigned to each other.
                 */
                @Keep
                data class Games(
                    val wins: Int,
                    val loss: Int,
                    val draw: Int
                )

                @Keep
                data class RatingChange(
                    val worldchess: Int,
                    val fide: Int
                )
            }
        }
    }
}
