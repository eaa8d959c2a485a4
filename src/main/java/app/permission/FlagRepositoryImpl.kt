package app.permission

import app.link.Refresher
import localpreferences.LocalPreferencesDataStore
import localpreferences.notificationsPermissionRequestedKey
import localpreferences.valueOf

class FlagRepositoryImpl(
    private val localPreferencesDataStore: LocalPreferencesDataStore,
): Refresher {
    /**
     * Refresh only records that notification permission was requested; nothing here clears it.
     */
    override suspend fun refresh() {
        localPreferencesDataStore.write(
            notificationsPermissionRequestedKey.valueOf(true)
        )
    }
}
