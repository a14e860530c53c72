/*
 * Renders every result of gaming.results, as a full card screen when boardViewMode is Card and as
 * a compact row otherwise. For each result it marks whether the board is among the view model's
 * active games and whether the viewer may click it. Because boardViewMode is Compose state read
 * during composition, switching the mode recomposes the list in the other layout.
 */
package com.fenvefen.feature_home.ui.tournaments.info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import viewmode.BoardViewMode

class ResultsListContent(
    private val gaming: OnlineGaming,
    private val fragment: TournamentInfoFragment,
    private val playerId: Int,
    private val label: String,
    private val boardViewMode: MutableState<BoardViewMode>,
) : @Composable Function0<Unit> {
    @Composable
    override operator fun invoke() {
        // Each result scans all active games for a matching board id, so the work grows with
        // results times active games.
        gaming.results.forEach { res ->
            val isGamePlayed =
                fragment.viewModel.gameRepository.activeGames.any { g ->
                    g.cfg.gId == res.boardId
                }
            // A result is clickable on the viewer's own board, or when playerId matches either the
            // white or the black player.
            val canClick = if (res.isMyBoard) {
                true
            } else {
                res.whitePlayer.playerId == playerId || res.blackPlayer.playerId == playerId
            }
            if (boardViewMode.value == BoardViewMode.Card) {
                TournamentInfoFragment.TournamentInfoScreen(
                    fragment = fragment,
                    whitePlayer = res.whitePlayer,
                    blackPlayer = res.blackPlayer,
                    status = res.status,
                    canClick = canClick,
                    tourDeskNumber = res.tourDeskNumber,
                    result = res.result,
                    fen = res.moves.lastOrNull()?.fen ?: "",
                    isGamePlayed = isGamePlayed,
                    whiteMsLeft = res.whiteMsLeft,
                    blackMsLeft = res.blackMsLeft,
                    isWhiteTurn = res.isWhiteTurn,
                    boardId = res.boardId,
                    label = label,
                )
            } else {
                // Unlike the card, the row uses the last move's FEN only when status is exactly
                // "Ended" and the result's own fen otherwise.
                TournamentInfoFragment.matchResultRow(
                    fragment = fragment,
                    canClick = canClick,
                    status = res.status,
                    tourDeskNumber = res.tourDeskNumber,
                    fen = if (res.status == "Ended") {
                        res.moves.lastOrNull()?.fen ?: ""
                    } else {
                        res.fen
                    },
                    whitePlayer = res.whitePlayer,
                    blackPlayer = res.blackPlayer,
                    whiteMsLeft = res.whiteMsLeft,
                    blackMsLeft = res.blackMsLeft,
                    isWhiteTurn = res.isWhiteTurn,
                    result = res.result,
                    boardId = res.boardId,
                    label = label,
                )
            }
        }
    }
}
