/*
 * Names the two destinations this package can request, search results and the subscription flow,
 * each carrying its navigation input.
 */
package app.carpool.quickstart

import app.subscription2.IdfmSubscriptionContract
import navigation.contracts.SearchContract

internal sealed interface NavigationEvent {
    data class NavigateToSearchResults(val navigationInput: SearchContract.SearchInput?) : NavigationEvent
    data class NavigateToIdfmSubscriptionFlow(val navigationInput: IdfmSubscriptionContract.Input) : NavigationEvent
}
