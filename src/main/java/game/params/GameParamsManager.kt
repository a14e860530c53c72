/*
 * Keeps the game's params and settings in memory and persists the params under one storage key
 * through the preferences' storage. loadGameParamsAndSettings fills both fields from storage, so
 * callers should read the cached values after it runs. save and updateGameParams write the current
 * params back.
 */
package game.params

import com.fenvefen.rep_game.model.GameParams
import com.fenvefen.rep_game.model.OnStateListener
import com.fenvefen.rep_game.model.GameSettings
import com.fenvefen.rep_game.model.GameTimer
import java.util.concurrent.CopyOnWriteArrayList

class GameParamsManager(val preferences: GamePreferences) {
    var gameParams = GameParams(0)
    var gameSettings = GameSettings()
    suspend fun updateSide() {
        // Takes the most recently added listener's index, or 0 when no listener is registered.
        val index = listeners.lastOrNull()?.index ?: 0
        updateGameParams { copy(timeControlId = index) }
    }

    val listeners = CopyOnWriteArrayList<OnStateListener>()

    @Volatile
    var gameKey: String = ""

    /** The time controls the player picked. */
    val timeControls = CopyOnWriteArrayList<GameTimer>()

    suspend fun save() {
        preferences.storage.putObject(GAME_PARAMS_KEY, gameParams)
    }

    suspend fun loadGameParamsAndSettings() {
        // A null result leaves the current params unchanged.
        preferences.storage.getObject(GAME_PARAMS_KEY, GameParams::class.java)
            ?.let { gameParams = it }
        gameSettings = preferences.getGameSettings()
    }

    // The update is applied to the cached params, and the same value is stored
    suspend fun updateGameParams(update: GameParams.() -> GameParams) {
        preferences.storage.putObject(GAME_PARAMS_KEY, update(gameParams).also { gameParams = it })
    }

    private companion object {
        private const val GAME_PARAMS_KEY = "GAME_PARAMS_KEY"
    }
}
