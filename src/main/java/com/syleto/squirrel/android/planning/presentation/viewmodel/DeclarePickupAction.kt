/*
 * A suspending effect that posts a DeclarePickup planning event for the trip request given at
 * construction. The second event argument is always true here, and the screen state is ignored.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.TripRequest
import effects.EffectScope
import planning.PlanningEvent
import states.ScreenState

/** Post a pick-up declaration event for the given request. */
internal class DeclarePickupAction(private val request: TripRequest) : suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, action: ScreenState) {
        collector.post(PlanningEvent.DeclarePickup(request, true))
    }
}
