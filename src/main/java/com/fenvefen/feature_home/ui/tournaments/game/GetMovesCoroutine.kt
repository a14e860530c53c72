/*
 * Loads a game by query and updates the tournament game state in two steps. The fetch callback
 * turns the moves into numbered history entries and builds a title from the rating and time
 * control. After the fetch, the last FEN in history is compared with the 32 starting pieces to
 * find captures. These captures are grouped with their material values and stored with a score.
 * The capture step reads the history the callback stored, so it stops early if history is empty
 * when fetchGameInfo returns.
 */
package com.fenvefen.feature_home.ui.tournaments.game

import app.game.state.CapturedFigure
import timer.HistoryMove
import com.google.android.gms.internal.measurement.c0_2

class GetMovesCoroutine(
    private val model: TournamentGameViewModel,
    private val query: String,
) {

    suspend fun run() {
        model.gameRepository.fetchGameInfo(query) { response ->
            model.updateState {
                // Two plies share a move number: indexes 0 and 1 give "1", and index 2 gives "2".
                val history = response.moves.mapIndexed { i, move ->
                    HistoryMove(
                        fen = move.fen,
                        number = ((i / 2) + 1).toString(),
                        san = move.san,
                        lan = move.long_san,
                        isWhite = move.is_white_move,
                        isOfferDraw = false,
                    )
                }

                val tc = response.time_control
                // Drops the first six characters of increment and parses the rest; a shorter or
                // non-numeric string throws.
                val inc = tc.increment.substring(6).toInt()
                val start = if (tc.board_type_name != "daily") {
                    c0_2.J(tc.start_time)
                } else {
                    // Daily games keep the leading digits of start_time as the day count.
                    tc.start_time.takeWhile { it.isDigit() }
                }
                // A rating of "worldchess" gives "Rated"; any other value gives "FOA Rated".
                val foa = if (response.rating == "worldchess") "Rated" else "FOA Rated"

                // For example, rating "worldchess", board "blitz", start "3" and inc 2 give "Rated
                // • Blitz • 3+2".
                val boardInfo = buildString {
                    append(foa)
                    append(" • ")
                    append(tc.board_type_name.replaceFirstChar { it.uppercase() })
                    append(" • ")

                    when (tc.board_type_name) {
                        "daily" -> if (start.toInt() == 1) append("$start day") else append("$start days")
                        "bullet", "blitz", "rapid" -> {
                            if (inc != 0) {
                                append("$start+$inc")
                            } else {
                                append("$start min")
                            }
                        }
                        else -> {
                            // In this branch start counts minutes: 120 gives "2 hours", 90 gives
                            // "1h 30m" and 45 gives "45 min". A non-numeric start throws.
                            if (start.toInt() % 60 == 0) {
                                append(start.toInt() / 60)
                                if (start.toInt() / 60 == 1) append(" hour") else append(" hours")
                            } else {
                                // Any length that is not whole hours is shown as hours and minutes, e.g. "1h 30m"
                                val mins = start.toInt()
                                append(if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "$mins min")
                            }
                        }
                    }
                }
                copy(history = history, title = boardInfo)
            }
        }

        val initialFen = model.state.value.history.lastOrNull()?.fen ?: return
        // Keeps only the piece-placement field, the text before the first space.
        var fen = initialFen.split(" ")[0]
        // The full starting set of 16 black (lowercase) and 16 white (uppercase) pieces.
        val allPieces = "rnbqkbnrppppppppPPPPPPPPRNBQKBNR"

        val whitePieces = mutableListOf<String>()
        val blackPieces = mutableListOf<String>()

        // Pieces that can no longer be found on the board are the captured ones
        for (piece in allPieces) {
            // Each match is removed, so repeated letters are counted one by one: with seven 'p'
            // left, the eighth search fails and one black pawn is recorded as captured.
            val index = fen.indexOf(piece)
            if (index == -1) {
                // White letters are lowercased so both lists use the same keys as pieceValue.
                if (piece.isLowerCase()) blackPieces += piece.toString() else whitePieces += piece.toString().lowercase()
            } else {
                fen = fen.replaceRange(index, index + 1, "")
            }
        }

        val w = TournamentGameViewModel.groupPieces(whitePieces)
        val b = TournamentGameViewModel.groupPieces(blackPieces)

        val wScore = w.sumOf { it.third }
        val bScore = b.sumOf { it.third }

        // Positive when white has lost more material: a lost white knight (3) against a lost black
        // pawn (1) gives 2.
        val score = wScore - bScore

        // A count label is shown only for two or more pieces of a kind.
        val whiteGroupedPieces = w.map { CapturedFigure(it.first, if (it.second > 1) it.second.toString() else "") }
        val blackGroupedPieces = b.map { CapturedFigure(it.first, if (it.second > 1) it.second.toString() else "") }

        model.updateState(TournamentScoreUpdate(score, whiteGroupedPieces, blackGroupedPieces))
    }
}
