/*
 * Builds a state transform from a game-state payload. It finds the board whose id matches the
 * payload's game id and updates that board's remaining clocks, side to move and FEN position. All
 * other boards are left as they are.
 */
package app.tournament.info

import com.fenvefen.core_rest.socket.models.SocketPayload

/**
 * Lambda that updates the clocks and position of the board playing the
 * game named in the message.
 */
internal class UpdateBoardResultLambda(
    private val message: SocketPayload.GameStatePayload
) : Function1<TournamentInfoState, TournamentInfoState> {
    override operator fun invoke(state: TournamentInfoState): TournamentInfoState {
        val messageStructure1 = message
        val og = state.onlineGamingInfo.copy(
            results = state.onlineGamingInfo.results.map {
                // If cfg is null, the comparison is made against null, so no board that has a
                // non-null boardId is updated.
                if (it.boardId == messageStructure1.cfg?.gId) {
                    // Each clock's remaining time is its limit minus the time spent; for example,
                    // a limit of 300000 with 45000 spent gives 255000.
                    it.copy(
                        blackTime = messageStructure1.playingPhase.blackClock.limit -
                                messageStructure1.playingPhase.blackClock.spent,
                        whiteTime = messageStructure1.playingPhase.whiteClock.limit -
                                messageStructure1.playingPhase.whiteClock.spent,
                        isWhiteTurn = messageStructure1.playingPhase.turn.isWhite,
                        fen = messageStructure1.playingPhase.board.fen,
                    )
                } else {
                    it
                }
            }
        )
        return state.copy(
            onlineGamingInfo = og,
        )
    }
}
