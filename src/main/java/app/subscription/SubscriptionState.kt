/*
 * The top-level subscription state is Idfm, with an inner state that may be null, Other, or None.
 */
package app.subscription

sealed interface SubscriptionState {

    data class Idfm(
        val idfmSubscriptionState: IdfmSubscriptionState?,
    ) : SubscriptionState

    data object Other : SubscriptionState

    data object None : SubscriptionState
}
