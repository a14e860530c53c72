/*
 * Models a ratings leaderboard reply as seven nullable player lists, one per play mode. Each
 * player holds profile fields, an optional per-mode ratings block, and required rating and rank
 * changes. @Keep keeps these classes and names from being removed or renamed by code shrinking.
 */
package com.fenvefen.core_rest.api.online.models.response

import androidx.annotation.Keep

@Keep
data class RatingsResponse(
    val blitz: List<RatingPlayerResponse>?,
    val bullet: List<RatingPlayerResponse>?,
    val rapid: List<RatingPlayerResponse>?,
    val puzzle: List<RatingPlayerResponse>?,
    val standard: List<RatingPlayerResponse>?,
    val classic: List<RatingPlayerResponse>?,
    val daily: List<RatingPlayerResponse>?
) {

    /**
     * isMe is the only mutable field and defaults to true when a constructor call omits it; every
     * other field is fixed once built.
     */
    @Keep
    data class RatingPlayerResponse(
        val id: Int,
        val avatar: String?,
        val ratings: Ratings?,
        val rating: Int?,
        val deltas: Deltas,
        val title: String?,
        val country_id: Int?,
        val full_name: String,
        val is_online: Boolean,
        val rank: Int,
        val fide_verified_status: Int?,
        val access_level: Int?,
        val user_uid: String,
        var isMe: Boolean = true
    ) {
        /**
         * Unlike the outer lists, every mode rating here is a required non-null Int.
         */
        @Keep
        data class Ratings(
            val blitz: Int,
            val bullet: Int,
            val rapid: Int,
            val standard: Int,
            val puzzle: Int,
            val classic: Int,
            val daily: Int
        )

        /**
         * Required on every player, with both changes as non-null Ints.
         */
        @Keep
        data class Deltas(
            val rating: Int,
            val rank: Int
        )
    }
}
