/*
 * Collects game repository updates, dropping null payloads and ignoring every type except
 * AcceptedDuel, which starts the game.
 */
package mirotra

import app.duel.socket.AcceptedDuel
import com.fenvefen.feature_game.presentation.mirotra.FriendInvitationViewModel

internal suspend fun FriendInvitationViewModel.subscribeGamingMessages() = gameRepository.collectUpdates { payloadWrapper ->
    val payload = payloadWrapper.payload ?: return@collectUpdates

    when(payload) {
        is AcceptedDuel -> {

            // Sets gameStarted in state before opening the game by the payload's gameId.
            setState {
                copy(
                    gameStarted = true
                )
            }

            navigator.openGame(payload.gameId)
        }
        else -> {}
    }
}
