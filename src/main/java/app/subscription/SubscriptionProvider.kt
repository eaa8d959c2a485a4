/*
 * A closed set of subscription providers, whose only member is Idfm.
 */
package app.subscription

sealed interface SubscriptionProvider {
    data object Idfm : SubscriptionProvider
}
