/*
 * Each call dispatches one schedule-edit request built from the round trip given at construction,
 * and the action argument is not read.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.planning.domain.store.event.EditTripScheduleRequest
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class EditTripScheduleCoroutine(private val trip: RoundTrip) {
    suspend operator fun invoke(
        scope: OneShotStore,
        it: OneShotAction
    ) {
        // The driving value is taken from the departure leg only, and both boolean arguments are
        // fixed.
        scope.dispatch(
            EditTripScheduleRequest(
                trip,
                false,
                trip.departureTrip.driving,
                true
            )
        )
    }
}
