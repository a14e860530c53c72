/*
 * Holds one tournament board's game record: each side's ids, ratings, remaining clock time and
 * player, plus the moves, status and result; only isMyBoard, isWhiteTurn and fen have defaults.
 */
package com.fenvefen.feature_home.domain.model.tournament

import androidx.annotation.Keep

@Keep
data class Result(
    val blackId: Int,
    val blackMsLeft: Long,
    val blackPlayer: Player,
    val blackRating: Int,
    val blackSecondsLeft: Any,
    val blackUid: String,
    val boardId: String,
    val created: String,
    val finishedAt: String,
    val moves: List<Move>,
    val isMyBoard: Boolean = false,
    val result: Int,
    val status: String,
    val tourDeskNumber: Int,
    val tourId: Int,
    val tournamentId: Int,
    val whiteId: Int,
    val whiteMsLeft: Long,
    val whitePlayer: Player,
    val whiteRating: Int,
    val whiteSecondsLeft: Any,
    val whiteUid: String,
    val isWhiteTurn: Boolean = true,
    val fen: String=""
)
