/*
 * A suspending effect that, when invoked, posts a ChangeItemTime planning event carrying the
 * instance captured at construction; the screen state argument is ignored.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import effects.EffectScope
import planning.PlanningEvent
import states.ScreenState

/** Post a time change event for the given [LanriNo]. */
internal class ChangeItemTimeRequestAction(private val instance: LanriNo) :
    suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, action: ScreenState) {
        collector.post(PlanningEvent.ChangeItemTime(instance))
    }
}
