/*
 * A suspending effect that posts a ChangeTripRoute planning event for the trip captured at
 * construction, via the effect scope; the screen state argument is never read.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.Trip
import effects.EffectScope
import planning.PlanningEvent
import states.ScreenState

/** Post a route change event for the given trip. */
internal class TripRouteChangeRequestAction(private val trip: Trip) :
    suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, action: ScreenState) {
        collector.post(PlanningEvent.ChangeTripRoute(trip))
    }
}
