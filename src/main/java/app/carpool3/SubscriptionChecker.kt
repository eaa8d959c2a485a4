/*
 * Checks a user's subscription by id in one suspending call, not a stream, answering loading,
 * unsubscribed or subscribed.
 */
package app.carpool3

interface SubscriptionChecker {

    sealed interface SubscriptionResult {

        object LoadingSubscriptionResult : SubscriptionResult

        object UnsubscribedResult : SubscriptionResult

        object SubscribedResult : SubscriptionResult
    }

    suspend fun checkSubscription(userId: String) : SubscriptionResult
}
