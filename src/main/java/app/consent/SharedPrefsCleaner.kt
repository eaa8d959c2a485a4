package app.consent

import android.content.SharedPreferences

internal object SharedPrefsCleaner {

    /**
     * Only keys already present are removed. The editor is opened only if at least one such key
     * exists, and duplicates are removed twice harmlessly.
     */
    fun removeKeys(sharedPreferences: SharedPreferences, keys: Array<String>) {
        // Keep only the keys that exist in shared preferences
        val keysToRemove: MutableList<String> = mutableListOf()
        keys.forEach { key ->
            if (sharedPreferences.contains(key)) {
                keysToRemove.add(key)
            }
        }

        // Proceed to remove the keys
        if (keysToRemove.isNotEmpty()) {
            sharedPreferences.edit().apply {
                keysToRemove.forEach { key ->
                    remove(key)
                }
                // apply() updates memory immediately and writes to disk asynchronously.
                apply()
            }
        }
    }
}
