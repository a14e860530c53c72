/*
 * Holds one tournament board as immutable data: each player's profile, id, uid, rating and two
 * optional clock values, the tour and tournament ids, string timestamps, numeric status and result
 * codes, and the moves.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
data class TournamentBoardResponse(
    val boardId: String,
    val whitePlayer: PlayerResponse,
    val whiteId: Int,
    val whiteUid: String,
    val whiteRating: Int,
    val whiteSecondsLeft: Int?,
    val whiteMsLeft: Int?,
    val blackPlayer: PlayerResponse,
    val blackId: Int,
    val blackUid: String,
    val blackRating: Int,
    val blackSecondsLeft: Int?,
    val blackMsLeft: Int?,
    val tourV2Id: Int,
    val tournamentV2Id: Int,
    val created: String,
    val finishedAt: String,
    val status: Int,
    val result: Int,
    val tourDeskNumber: Int,
    val moves: List<MoveResponse>,
    val myBoard: Any?
)
