/*
 * Downloads a JSON object of base64 game sounds once, writes each entry to a file named by its key
 * in the app's files directory, and records a preference flag so later launches skip the download.
 * SoundPoolInitializer then loads those files into pool and fills sounds. playSound looks a name
 * up in sounds and plays it through pool.
 */
package app.audio

import android.content.Context
import android.media.SoundPool
import android.util.Base64
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.prefs.PrefDataSource
import com.fenvefen.core_rest.RestDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkSettingsHolder
import org.json.JSONObject
import com.fenvefen.core_rest.GameSoundsJsonFetch
import java.io.File

class SoundsRepository(
    internal val context: Context,
    private val preferences: PrefDataSource,
    private val remote: RestDataSource,
    net: NetworkSettingsHolder,
) {
    /**
     * Stays null until SoundPoolInitializer.initialize runs.
     */
    internal var pool: SoundPool? = null
    /**
     * Built once at construction from the server setting held at that moment.
     */
    private val soundsUrl: String =
        "${net.settings.server()}/sounds/game_sounds.json"

    // list of pairs: (sound name, SoundPool sound id)
    internal val sounds = mutableListOf<Pair<String, Int>>()

    suspend fun loadGameSounds() {
        // The flag is set only after a fetched object has been handled, so a null fetch leaves it
        // false and the next call tries again.
        if (!preferences.getBoolean(GAME_SOUNDS_KEY)) {
            val gameSoundsJs: JSONObject? = withContext(Dispatchers.IO) { GameSoundsJsonFetch(soundsUrl)() }
            gameSoundsJs?.let {
                val keysItr: Iterator<String> = it.keys()
                while (keysItr.hasNext()) {
                    val soundType = keysItr.next()
                    val osuData = it.getString(soundType)
                    withContext(Dispatchers.IO) {
                        val baseDir = context.filesDir.canonicalFile
                        val file =
                            File(baseDir, soundType).canonicalFile
                        // A key whose canonical path leaves the files directory, such as "../x",
                        // is skipped without writing.
                        if (!file.path.startsWith(baseDir.path + File.separator)) {
                            return@withContext
                        }
                        // Base64.decode throws on malformed text, which ends the loop and leaves
                        // the flag unset.
                        val fileContent: ByteArray = Base64.decode(osuData, Base64.DEFAULT)

                        // An existing file of the same name is overwritten.
                        file.outputStream().use { fos ->
                            fos.write(fileContent)
                        }
                    }
                }
                preferences.getDataStore(preferences.context).edit {
                    it[booleanPreferencesKey(GAME_SOUNDS_KEY)] = true
                }
            }
        }
    }

    fun playSound(soundVal: String) {
        // Uses the first pair with this name; an unknown name plays nothing.
        val sound = sounds.find { it.first == soundVal }
        sound?.let {
            // Plays at full volume on both channels, with priority 0, no loop and normal rate.
            pool?.play(
                it.second,
                1.0f,
                1.0f,
                0,
                0,
                1.0f
            )
        }
    }

    private companion object {
        const val GAME_SOUNDS_KEY = "GAME_SOUNDS_KEY"
    }
}
