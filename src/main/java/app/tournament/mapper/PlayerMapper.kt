/*
 * Converts tournament REST responses into domain models. toPlayer fills missing avatar URLs and
 * titles with empty strings and missing numeric ids with 0. toOnlineGaming maps each board: it
 * runs both sides through toPlayer, copies every move, translates the status code through
 * TournamentStatusMapper, and derives the position and the side to move from the last move in the
 * list.
 */
package app.tournament.mapper

import com.fenvefen.core_rest.api.tournaments.OnlineGamingResponse
import com.fenvefen.core_rest.api.tournaments.PlayerResponse
import com.fenvefen.feature_home.domain.model.tournament.Move
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import com.fenvefen.feature_home.domain.model.tournament.Result
import com.fenvefen.feature_home.domain.model.tournament.Avatar
import com.fenvefen.feature_home.domain.model.tournament.Player

object PlayerMapper {

    /**
     * A 0 in fideId, fideVerifiedStatus or nationalityId therefore also stands for a value the
     * response left out; names, rating and online flag are passed through as received.
     */
    fun toPlayer(response: PlayerResponse) = Player(
        avatar = Avatar(
            full = response.avatar?.full.orEmpty(),
            medium = response.avatar?.medium.orEmpty(),
            small = response.avatar?.small.orEmpty()
        ),
        fideId = response.fide_id ?: 0,
        fideVerifiedStatus = response.fide_verified_status ?: 0,
        firstName = response.first_name,
        foaTitleWchess = response.foa_title_wchess.orEmpty(),
        fullName = response.full_name,
        isOnline = response.is_online,
        lastName = response.last_name,
        nationalityId = response.nationality_id ?: 0,
        nickname = response.nickname,
        otbTitle = response.otb_title,
        playerId = response.player_id,
        rating = response.rating
    )

    /**
     * The boards of a tournament with both players; the last move's FEN and side give the
     * position and the side to move.
     */
    fun toOnlineGaming(response: OnlineGamingResponse) = OnlineGaming(
        activeBoardsCount = response.active_boards_count,
        canPlay = response.can_play,
        count = response.count,
        results = response.results.map {
            // Millisecond clocks are widened with toLong, and a null seconds value becomes 0. With
            // no moves, lastOrNull gives null, null != true is true, so white is to move and fen
            // is empty. If the last move was white's, isWhiteTurn is false, so black is to move
            // from that move's FEN.
            Result(
                blackId = it.black_id,
                blackMsLeft = it.black_ms_left.toLong(),
                blackPlayer = toPlayer(it.black_player),
                blackRating = it.black_rating,
                blackSecondsLeft = it.black_seconds_left ?: 0,
                blackUid = it.black_uid,
                boardId = it.board_id,
                created = it.created,
                finishedAt = it.finished_at.orEmpty(),
                moves = it.moves.map { move ->
                    Move(
                        move.fen, move.san, move.long_san, move.move_number, move.is_white_move,
                        move.white_ms_left.toLong(), move.black_ms_left.toLong()
                    )
                },
                result = it.result,
                status = TournamentStatusMapper.mapStatus(it.status).status,
                tourDeskNumber = it.tour_desk_number,
                tourId = it.tour_v2_id,
                tournamentId = it.tournament_v2_id,
                whiteId = it.white_id,
                whiteMsLeft = it.white_ms_left.toLong(),
                whitePlayer = toPlayer(it.white_player),
                whiteRating = it.white_rating,
                whiteSecondsLeft = it.white_seconds_left ?: 0,
                whiteUid = it.white_uid,
                isWhiteTurn = it.moves.lastOrNull()?.is_white_move != true,
                fen = it.moves.lastOrNull()?.fen.orEmpty()
            )
        },
        playersFreeWin = response.players_free_win
    )
}
