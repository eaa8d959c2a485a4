/*
 * A suspending effect that posts a CompleteTrip planning event for the instance given at
 * construction, through the effect scope it is invoked with; the screen state is unused.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import effects.EffectScope
import planning.PlanningEvent
import states.ScreenState

/** Post a completion event for the given [LanriNo]. */
internal class CompleteTripRequestAction(private val instance: LanriNo) :
    suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, action: ScreenState) {
        collector.post(PlanningEvent.CompleteTrip(instance))
    }
}
