/*
 * Turns the result of a trip request into a store event. A success dispatches its trip and route
 * as a route change, and a failure dispatches a no-route-change event.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.planning.domain.store.event.NoRouteChangeEvent
import com.syleto.squirrel.planning.domain.store.event.TripRouteChangedEvent
import com.syleto.squirrel.planning.request.TripRequestState
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class BralaNexCoroutine() {
    suspend fun newCoroutine(
        scope: OneShotStore,
        action: OneShotAction, data: TripRequestState
    ) {
        // A state that is neither success nor failure dispatches nothing, and the action argument
        // is never read.
        if (data is TripRequestState.TripRequestSuccess) {
            scope.dispatch(TripRouteChangedEvent(data.trip(), data.route()))
        } else if (data is TripRequestState.TripRequestFailure) {
            scope.dispatch(NoRouteChangeEvent)
        }
    }
}
