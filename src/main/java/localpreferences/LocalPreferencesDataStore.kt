/*
 * Reads, writes and removes entries in a Preferences DataStore, turning each LocalPreferenceKey
 * name into a DataStore key of the matching type. Reads return flows that emit the stored value,
 * or null when it is absent, each time the data changes. A write applies every given value inside
 * one edit transaction, and a remove deletes an entry by its name.
 */
package localpreferences

import java.util.logging.Logger
import kotlinx.coroutines.flow.map
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal class LocalPreferencesDataStore(
    private val dataStore: DataStore<Preferences>,
) {
    private companion object {
        private val logger = Logger.getLogger(LocalPreferencesDataStore::class.java.simpleName)
    }

    /**
     * Emits null while the key is absent, and emits again whenever the DataStore data changes.
     */
    private fun <T> readFlow(key: Preferences.Key<T>) =
        dataStore.data
            .map { preferences ->
                preferences[key]
            }


    private suspend fun <T> remove(key: Preferences.Key<T>) {
        dataStore.edit { preferences ->
            if (!(preferences.contains(key))) return@edit
            preferences.remove(key)
        }
    }

    internal fun readBoolean(key: LocalPreferenceKey<Boolean>) = readFlow(key = booleanPreferencesKey(name = key.name))

    internal fun readString(key: LocalPreferenceKey<String>) = readFlow(key = stringPreferencesKey(name = key.name))

    internal fun readStringSet(key: LocalPreferenceKey<Set<String>>) = readFlow(key = stringSetPreferencesKey(name = key.name))

    internal suspend fun write(
        vararg values: LocalPreferenceValue<*>
    ) {
        dataStore.edit { preferences ->
            for (value in values) {
                // The DataStore key type comes from the value's runtime class, not from T; e.g.
                // altetroExplanationKey valueOf true is stored under
                // booleanPreferencesKey("pref_altetro_explanation").
                val key = value.key.name
                val content = value.value

                logger.config("Set preference `${value.key}` in local DataStore")

                // Any Set is stored as a string set after an unchecked cast; a null value or any
                // other type reaches the else branch and throws, so none of this edit's values are
                // saved.
                when (content) {
                    is Boolean -> preferences[booleanPreferencesKey(key)] = content
                    is Int -> preferences[intPreferencesKey(key)] = content
                    is Long -> preferences[longPreferencesKey(key)] = content
                    is Float -> preferences[floatPreferencesKey(key)] = content
                    is Double -> preferences[doublePreferencesKey(key)] = content
                    is String -> preferences[stringPreferencesKey(key)] = content
                    is Set<*> -> preferences[stringSetPreferencesKey(key)] = content as Set<String>
                    else -> throw UnsupportedOperationException("Unsupported preference value type: $this")
                }
            }
        }
    }

    /**
     * Builds a string key whatever T is; DataStore keys compare by name, so this removes an entry
     * of any type.
     */
    internal suspend fun remove(key: LocalPreferenceKey<*>) = remove(key = stringPreferencesKey(name = key.name))
}
