/*
 * State reducer that replaces the reactions list in the game state with the given one.
 */
package app.game.state

import app.game.ui.ReactionUIModel

class SetReactions(val reactions: List<ReactionUIModel>) : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        return state.copy(
            reactions = reactions,
        )
    }
}
