/*
 * Stores partner session actions in local preferences. Each method performs one write to
 * LocalPreferencesDataStore: the suggestion flag goes under one key and the ended session's id
 * under another.
 */
package partner.link

import partner.PartnerSessionActions
import localpreferences.LocalPreferencesDataStore
import localpreferences.altetroExplanationKey
import localpreferences.altetroExplanationSessionKey

internal class SubscriptionPreferencesRepository(
    private val localPreferencesDataStore: LocalPreferencesDataStore,
) : PartnerSessionActions {
    /**
     * Persists the suggestion flag under altetroExplanationKey.
     */
    override suspend fun submitIdfmSuggestion(isIdfmSubscriptionSuggested: Boolean) {
        localPreferencesDataStore.write(
            altetroExplanationKey.valueOf(isIdfmSubscriptionSuggested),
        )
    }

    /**
     * Records the given session id under altetroExplanationSessionKey.
     */
    override suspend fun terminateSession(sessionId: String) {
        // Ending a session here only records its id. No other preference is written or cleared by
        // this method.
        localPreferencesDataStore.write(
            altetroExplanationSessionKey.valueOf(sessionId),
        )
    }
}
