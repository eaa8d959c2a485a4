/*
 * Each call dispatches a change-trip-route request for the trip held since construction, and the
 * action argument is ignored.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.planning.domain.store.event.ChangeTripRouteRequest
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class ChangeTripRouteCoroutine(private val trip: Trip) {
    suspend operator fun invoke(
        scope: OneShotStore,
        it: OneShotAction
    ) {
        scope.dispatch(ChangeTripRouteRequest(trip))
    }
}
