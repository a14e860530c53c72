package app.game.state

import app.duel.socket.RematchDuel
import com.fenvefen.feature_game.presentation.game.GameContract

class OpRematchUpdate(
    private val tournamentInfo: RematchDuel,
) : (GameUiState) -> GameUiState {

    override fun invoke(state: GameUiState): GameUiState {
        // Keeps the rematch invite code in state alongside the opponent's rematch status.
        return state.copy(
            opGameEndState = GameContract.OpGameEndState.OpRematch,
            inviteCode = tournamentInfo.inviteCode,
        )
    }
}
