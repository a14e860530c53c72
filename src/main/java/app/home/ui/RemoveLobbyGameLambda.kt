/*
 * Invoking it navigates to the game whose id is in the held lobby config.
 */
package app.home.ui

import com.fenvefen.core_rest.socket.models.LobbyMessage
import com.fenvefen.feature_home.ui.home.HomeViewModel

class RemoveLobbyGameLambda(
    val viewModel: HomeViewModel,
    val config: LobbyMessage.Payload.Cfg
) : () -> Unit {
    override fun invoke() {
        viewModel.navigator.navigateToGame(config.gId)
    }
}
