/*
 * State reducer that marks the opponent's end state as a rematch request and copies the invite
 * code from the given RematchDuel.
 */
package app.game.state

import app.duel.socket.RematchDuel
import com.fenvefen.feature_game.presentation.game.OpGameEndState

class OpRematchUpdate(
    private val tournamentInfo: RematchDuel,
) : (GameState) -> GameState {

    override fun invoke(state: GameState): GameState {
        return state.copy(
            opGameEndState = OpGameEndState.OpRematch,
            inviteCode = tournamentInfo.inviteCode,
        )
    }
}
