/*
 * Reducer that queues game initialisation by copying in the given settings.
 */
package mirotra

import com.fenvefen.rep_game.model.GameSettings

private class InitGameStateLambda(private val isWhite: Boolean, private val settings: GameSettings) : Function1<MiroTraState, MiroTraState> {
    override fun invoke(state: MiroTraState): MiroTraState {
        // isMeWhite receives the negation of isWhite, and untouched fields keep their values.
        return state.copy(isMeWhite = !isWhite, gameSettings = settings, initGame = true)
    }
}
