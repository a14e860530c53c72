/*
 * Writes one fixed int preference as a reusable suspend function object, in the shape DataStore's
 * edit takes for its transform.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class SetIntBlock(private val key: String, private val value: Int) :
        suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preference: MutablePreferences) {
        preference[intPreferencesKey(key)] = value
    }
}
