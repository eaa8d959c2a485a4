package planning.repository

import app.carpool3.SubscriptionSuggestionSource
import kotlinx.coroutines.flow.Flow
import localpreferences.LocalPreferencesDataStore
import localpreferences.OneShotFlag
import localpreferences.altetroExplanationKey
import localpreferences.altetroExplanationSessionKey

internal class QuickStartPreferencesImpl(
    private val localPreferencesDataStore: LocalPreferencesDataStore,
    private val liveRedirectionInMemoryCache: OneShotFlag,
) : SubscriptionSuggestionSource {

    override suspend fun suggestSubscription(isIdfmSubscriptionSuggested: Boolean) {
        localPreferencesDataStore.write(
            values = arrayOf(
                altetroExplanationKey valueOf isIdfmSubscriptionSuggested,
            ),
        )
    }

    /**
     * Emits the flag stored under altetroExplanationKey, which is the same key suggestSubscription
     * writes.
     */
    override fun observeSuggestion(): Flow<Boolean?> =
        localPreferencesDataStore.readBoolean(key = altetroExplanationKey)

    /**
     * Only disables the in-memory cache; the stored altetroExplanationKey flag is left as last
     * written.
     */
    override fun dismissSuggestion() {
        liveRedirectionInMemoryCache.disable()
    }

    override fun observeMessage(): Flow<String?> =
        localPreferencesDataStore.readString(key = altetroExplanationSessionKey)

    override fun onCarpoolStartedImmediately() {
        liveRedirectionInMemoryCache.enable()
    }
}
