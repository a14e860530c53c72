/*
 * Keeps typed values in one Preferences DataStore file, and turns objects into JSON with Gson so
 * they are stored as strings. Each getter reads one snapshot through first(), and each setter runs
 * one edit transaction, so a read does not see later changes.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

class PrefDataSource(
    private val gson: Gson,
    val context: Context
) {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "pref_data_store"
    )

    /**
     * The private dataStore extension already compiles to a JVM getter with this same signature,
     * so the rename avoids a clash.
     */
    @JvmName("dataStoreOf")
    fun getDataStore(context: Context) = context.dataStore

    suspend fun <T> putObject(key: String, value: T) {
        putString(key, gson.toJson(value))
    }

    /**
     * Returns null for a missing key, because Gson returns null for null input, and also for any
     * parse failure.
     */
    suspend fun <T> getObject(key: String, clazz: Class<T>): T? {
        val data = getString(key)
        return try {
            gson.fromJson(data, clazz)
        } catch (e: Throwable) {
            null
        }
    }

    // A null value removes the key instead of storing it
    suspend fun putString(key: String, data: String?) {
        if (data == null) {
            context.dataStore.edit { preferences ->
                preferences.remove(stringPreferencesKey(key))
            }
        } else {
            context.dataStore.edit { pref ->
                pref[stringPreferencesKey(key)] = data
            }
        }
    }

    suspend fun getString(key: String): String? {
        return context.dataStore.data.first()[stringPreferencesKey(key)]
    }

    suspend fun putInt(key: String, value: Int) {
        context.dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    suspend fun getInt(key: String): Int {
        // A missing key reads as 0, so it looks the same as a stored zero.
        return context.dataStore.data.first()[intPreferencesKey(key)] ?: 0
    }

    suspend fun getBoolean(key: String): Boolean {
        // A missing key reads as false.
        return context.dataStore.data.first()[booleanPreferencesKey(key)] ?: false
    }

}
