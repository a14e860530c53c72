/*
 * Reducer that sets gameResult to Draw3FoldRepetition and keeps every other field.
 */
package app.game.state

object Draw3FoldRepetitionReducer : (GameState) -> GameState {
    override fun invoke(state: GameState) =
        state.copy(
            gameResult = GameStatus.Draw3FoldRepetition
        )
}
