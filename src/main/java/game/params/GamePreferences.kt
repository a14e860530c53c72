/*
 * Reads game settings from preference storage, falling back to a default GameSettings when none is
 * stored.
 */
package game.params

import app.prefs.PrefDataSource
import com.fenvefen.rep_game.model.GameSettings

class GamePreferences(val storage: PrefDataSource) {
    suspend fun getGameSettings() =
        storage.getObject(SETTINGS_KEY, GameSettings::class.java) ?: GameSettings()
    private companion object {
        const val SETTINGS_KEY = "GAME_SETTINGS_KEY"
    }
}
