package app.game.state

/**
 * State transformer that marks the white king as in check.
 */
object SetCheckFlagUpdate : (GameState) -> GameState {
    override fun invoke(state: GameState): GameState =
        state.copy(isWhiteKingInCheck = true)
}
