package v4

import androidx.core.os.bundleOf
import app.game.listeners.Navigator
import com.fenvefen.R

/** The game screens' navigator. */
class ConfigCache : ConfigStore(), Navigator {
    override fun openGame(gameId: String) {
        navController?.navigate(R.id.gameFragment, bundleOf("board_id" to gameId))
    }

    override fun navigateBack() {
        navController?.popBackStack()
    }
}
