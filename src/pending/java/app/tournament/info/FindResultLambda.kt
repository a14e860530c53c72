package app.tournament.info

/**
 * Lambda that attempts to locate the player's own board result.
 */
internal object FindResultLambda : Function1<TournamentInfoState, TournamentInfoState> {
    override operator fun invoke(state: TournamentInfoState): TournamentInfoState {
        val st = state
        // Falls back to currentPlayer when no board matches. If currentPlayer is null, myBoard
        // becomes null.
        val myBoard = st.onlineGamingInfo.results.find { it.boardId == st.currentPlayer?.boardId }
            ?: st.currentPlayer
        return state.copy(
            myBoard = myBoard,
        )
    }
}
