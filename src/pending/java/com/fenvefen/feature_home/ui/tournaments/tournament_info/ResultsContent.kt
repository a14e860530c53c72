/*
 * Emits one board per entry in gaming.results, in list order, choosing between two renderers by
 * the current value of viewState. Each result goes to renderTournamentInfo in Card view and to
 * renderMatchCards otherwise, with the fragment, title and the shared showMoves flag. An empty
 * results list emits nothing.
 */
package com.fenvefen.feature_home.ui.tournaments.tournament_info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.fenvefen.feature_home.domain.model.tournament.OnlineGaming
import model.ResultsView

class ResultsContent(
    private val gaming: OnlineGaming,
    private val fragment: TournamentInfoFragment,
    private val showMoves: Boolean,
    private val title: String,
    private val flags: Int,
    private val viewState: MutableState<ResultsView>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The masked value 2 means the inputs are reported unchanged; the loop is skipped only
        // then and only while the composer is skipping.
        if ((changed and 0b1011) != 2 || !composer.skipping) {
            for (result in gaming.results) {
                // Card view renders each board from its move list, otherwise from the board's own FEN
                if (viewState.value == ResultsView.Card) {
                    // Each branch uses its own group key, so a view switch replaces the group
                    // instead of reusing the other layout's slots.
                    composer.startReplaceableGroup(1712812646)
                    // When moves is empty a fixed fallback is passed instead of the first move's
                    // FEN. Bits 10–12 of flags move to bits 22–24, and bits 13–15 move to bits 7–9
                    // with bit 12 always set; e.g. flags 0x2000 yields 0x1080.
                    TournamentInfoFragment.renderTournamentInfo(
                        fragment,
                        result.whitePlayer,
                        result.blackPlayer,
                        result.status,
                        result.isMyBoard,
                        result.tourDeskNumber,
                        result.result,
                        result.moves.firstOrNull()?.fen ?: "",
                        showMoves,
                        result.whiteMsLeft,
                        result.blackMsLeft,
                        result.isWhiteTurn,
                        result.boardId,
                        title,
                        composer,
                        flags shl 12 and 0x1C00000,
                        flags shr 6 and 0x380 or 0x1000
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(1712813501)
                    // Bits 13–15 of flags move to bits 4–6 and bit 9 is always set; e.g. flags
                    // 0x2000 yields 0x210.
                    TournamentInfoFragment.renderMatchCards(
                        fragment,
                        result.isMyBoard,
                        result.status,
                        result.tourDeskNumber,
                        result.fen,
                        result.whitePlayer,
                        result.blackPlayer,
                        result.whiteMsLeft,
                        result.blackMsLeft,
                        result.isWhiteTurn,
                        result.result,
                        result.boardId,
                        title,
                        composer,
                        0,
                        flags shr 9 and 0b1110000 or 0b1000000000
                    )
                    composer.endReplaceableGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
