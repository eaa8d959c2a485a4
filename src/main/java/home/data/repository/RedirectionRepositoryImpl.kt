package home.data.repository

import deeplink.SeenIdsStore
import kotlinx.coroutines.flow.Flow
import localpreferences.LocalPreferencesDataStore
import localpreferences.OneShotFlag
import localpreferences.getShowCarpoolAcceptedDialogKey
import localpreferences.valueOf

/**
 * Implementation of [SeenIdsStore] that learns redirection ids from being seen.
 * It uses our [LocalPreferencesDataStore] to keep track of seen redirection ids.
 * It also uses an in memory cache to keep track of live redirection.
 */
internal class RedirectionRepositoryImpl(
    private val localPreferencesDataStore: LocalPreferencesDataStore,
    private val liveRedirectionInMemoryCache: OneShotFlag,
) : SeenIdsStore {

    /**
     * Checks if the in memory cache is enabled.
     * @return True if the in memory cache is enabled, false otherwise.
     */
    override fun isStale(): Boolean = liveRedirectionInMemoryCache.isEnabled()

    /**
     * Marks the ids as seen.
     * @param ids The ids to mark as seen.
     */
    override suspend fun markSeen(ids: Set<String>) {
        // The set is stored under the same key that observeIds reads, so collectors of that flow
        // see the ids written here.
        localPreferencesDataStore.write(
            preferences = valueOf(
                key = getShowCarpoolAcceptedDialogKey(),
                value = ids,
            ),
        )
    }

    /**
     * Observes the ids that have been seen.
     * @return A flow of the ids that have been seen.
     */
    override fun observeIds(): Flow<Set<String>> =
        localPreferencesDataStore.readStringSet(key = getShowCarpoolAcceptedDialogKey())


    /**
     * Stored ids are left untouched here. Only the in-memory flag is enabled, so isStale returns
     * true afterwards.
     */
    override fun clearIds() {
        liveRedirectionInMemoryCache.enable()
    }
}
