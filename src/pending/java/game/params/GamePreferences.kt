package game.params

import app.prefs.PrefDataSource
import timer.GameSettings

class GamePreferences(val storage: PrefDataSource) {
    /**
     * Gives default GameSettings when nothing is stored under the key.
     */
    suspend fun getGameSettings() =
        storage.getObject<GameSettings>(SETTINGS_KEY) ?: GameSettings()
    private companion object {
        const val SETTINGS_KEY = "GAME_SETTINGS_KEY"
    }
}
