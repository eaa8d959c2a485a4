/*
 * Keeps a persistent user ID in SharedPreferences. Construction reads the stored ID, or saves a
 * new random UUID if none exists. regenerateUserId replaces both the stored and the in-memory
 * value.
 */
package app.consent

import android.content.SharedPreferences
import java.util.UUID

open class UserIdStore(
    open val preferences: SharedPreferences,
) {
    open val idType = "uuid"

    open var userId: String = loadUserId()

    private fun loadUserId(): String {
        return preferences.getString("Didomi_User_Id", null)
            ?: generateAndStoreUserId()
    }

    private fun generateAndStoreUserId(): String {
        val newId = UUID.randomUUID().toString()
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // the ID is returned before it is persisted.
        preferences.edit()
            .putString("Didomi_User_Id", newId)
            .apply()
        return newId
    }

    open fun regenerateUserId(): String {
        val newId = generateAndStoreUserId()
        userId = newId
        return newId
    }

    companion object
}
