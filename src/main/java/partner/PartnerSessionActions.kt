/*
 * Suspending calls that end a partner session or submit a suggestion flag.
 */
package partner

public interface PartnerSessionActions {
    public suspend fun terminateSession(sessionId: String)
    public suspend fun submitIdfmSuggestion(isIdfmSubscriptionSuggested: Boolean)
}
