/*
 * Writes one fixed boolean preference as a reusable suspend function object, in the shape
 * DataStore's edit takes for its transform.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class SetBooleanBlock(private val key: String, private val value: Boolean) :
        suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preference: MutablePreferences) {
        preference[booleanPreferencesKey(key)] = value
    }
}
