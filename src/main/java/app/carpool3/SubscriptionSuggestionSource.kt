package app.carpool3

import kotlinx.coroutines.flow.Flow

interface SubscriptionSuggestionSource {
    /**
     * Suspends, while dismissSuggestion does not, so only this call needs a coroutine.
     */
    suspend fun suggestSubscription(isIdfmSubscriptionSuggested: Boolean)

    fun observeSuggestion(): Flow<Boolean?>

    fun dismissSuggestion()

    fun observeMessage(): Flow<String?>

    /** The user started a carpool at once: the live redirection is offered again. */
    fun onCarpoolStartedImmediately()
}
