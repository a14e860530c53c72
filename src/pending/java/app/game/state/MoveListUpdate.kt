package app.game.state

import com.fenvefen.feature_game.presentation.game.GameViewModel

class MoveListUpdate(
    private val viewModel: GameViewModel,
) : (GameUiState) -> GameUiState {

    override fun invoke(state: GameUiState): GameUiState {
        // Read from the view model at each invoke, not captured at construction.
        val lastMoveInfo = viewModel.boardInfo

        // For example, with the last offer at 10, a draw reopens at 15, not 14, if offers remain.
        val halfMoveListSize = lastMoveInfo.moves().size
        val lastMoveByNow = viewModel.game.lastMoveByNow

        // A draw may be offered early in the game, or once enough moves passed since the last offer while offers remain
        val isDrawAvailable =
            halfMoveListSize <= 2 ||
                    (halfMoveListSize - state.lastDrawMoveNumber > 4 &&
                            state.maxDrawQuantity > state.currentDrawQuantity)

        return state.copy(
            moveHash = MoveHash(
                lastMoveInfo.lastMoveFrom(),
                lastMoveInfo.lastMoveTo(),
            ),
            lastMoveByNow = lastMoveByNow,
            faceToFaceMoveNumber = lastMoveInfo.moves(),
            faceToFacePosition = viewModel.historyChessGun.positions(),
            isDrawAvailable = isDrawAvailable,
        )
    }
}
