package app.home.ui

import app.core.Dp
import com.fenvefen.core_rest.socket.models.LobbyMessage
import com.fenvefen.core_rest.socket.models.SocketPayload
import com.fenvefen.feature_home.ui.home.HomeViewModel
import editor.StateOrdinals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SubscribeLobbyAction(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() {
        // Only GameStatePayload events are handled. All other payloads are ignored.
        viewModel.gameRepository.collectUpdates { ev ->
            val payloadVal = ev.payload
            if (payloadVal is SocketPayload.GameStatePayload) {
                // the cause and the phase are compared by their ordinals
                when (StateOrdinals.ordinalOf(payloadVal.cause)) {
                // Only cause ordinal 3 with phase ordinal 1 does anything. Every other pair falls
                // through with no effect.
                3 -> {
                        when (StateOrdinals.ordinalOf(payloadVal.phase)) { 
                            1 -> {
                                // Without cfg the event is dropped before any state is cleared.
                                val cfg: LobbyMessage.Payload.Cfg = payloadVal.cfg ?: return@collectUpdates
                                // Old history and state are cleared first so the loaded game does
                                // not mix with the previous one.
                                viewModel.historyHolder.clear()
                                viewModel.resetAll()
                                viewModel.gameRepository.loadGameInfo(
                                    cfg.gId,
                                    cfg.publicExtra.rId,
                                    object : SyncFlyweight {
                                        override fun seed(delta: GameSyncState) {
                                            // History is synced before the branch, so both the
                                            // finished and live paths see it.
                                            viewModel.historyHolder.synchronize(delta.rawMoves, cfg.playerImage())
                                            val resultBlock: EngineResult? = delta.runResult
                                            // A result means the game has ended: lock the board
                                            // and emit it. Otherwise activate the board, show
                                            // history and queue the normalized opening moves.
                                            if (resultBlock != null) {
                                                viewModel.updateState {
                                                    it.copy(boardIsActive = false)
                                                }
                                                viewModel.gameResultHolder.emitResult(resultBlock)
                                            } else {
                                                viewModel.updateState {
                                                    it.copy(boardIsActive = true)
                                                }
                                                viewModel.viewerHandle.emitMoveHistoryUpdate(HistoryDisplay(viewModel.historyHolder.getAll(), false))
                                                viewModel.eventQueueHolder.enqueueOpeningMoves(delta.rawMoves.map { MoveUtil.normalizeCoordinate(it) })
                                            }
                                            // Runs on both paths, and after the enqueue on the
                                            // live path.
                                            viewModel.eventQueueHolder.broadcastOpeningMoves()
                                            viewModel.boardRefresh.fire()
                                            // Board and legal moves are read from the engine after
                                            // the refresh fires. Selection, promotion and click
                                            // lock are reset, and the board is reversed for black.
                                            viewModel.updateBoardState {
                                                it.copy(
                                                    board = viewModel.engineRepository.getBoardList(),
                                                    availableMoves = viewModel.engineRepository.getLegalMoves(),
                                                    promotionAnteris = PieceType.of(-1),
                                                    highlightOrigin = "",
                                                    playerClickLocked = false,
                                                    snapshotPosted = true,
                                                    reverseMode = cfg.playerImage() == COLOR_BLACK,
                                                    engineThinking = android.graphics.Color.TRANSPARENT,
                                                    shouldAutoFlipBoard = false,
                                                    promotionOverlayVisible = false
                                                )
                                            }
                                            // History is emitted a second time on Dispatchers.IO
                                            // after the board update.
                                            Dp.launch(Dispatchers.IO) {
                                                viewModel.viewerHandle.emitMoveHistoryUpdate(HistoryDisplay(viewModel.historyHolder.getAll(), false))
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
