/*
 * Stores and observes a local preference flag recording that the notifications permission was
 * requested: refresh writes true to it and observe streams its stored value.
 */
package app.permission

import app.link.Refresher
import deeplink.FlagObserver
import kotlinx.coroutines.flow.Flow
import localpreferences.LocalPreferencesDataStore
import localpreferences.notificationsPermissionRequestedKey

internal class FlagRepositoryImpl(
    private val localPreferencesDataStore: LocalPreferencesDataStore,
): Refresher, FlagObserver {
    /**
     * Only ever writes true; nothing here sets the flag back to false.
     */
    override suspend fun refresh() {
        localPreferencesDataStore.write(
            notificationsPermissionRequestedKey.valueOf(true)
        )
    }

    /** Whether the notifications permission was already requested; null before the first request. */
    override fun observe(): Flow<Boolean?> =
        localPreferencesDataStore.readBoolean(notificationsPermissionRequestedKey)
}
