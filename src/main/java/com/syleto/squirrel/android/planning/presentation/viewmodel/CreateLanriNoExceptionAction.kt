/*
 * A suspending effect that posts a CreateLanriNo planning event built from the stored instance and
 * flag, with null as its third argument; IdfmSuggestionExceptionHandler launches it through the
 * view model after a failure.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import effects.EffectScope
import planning.PlanningEvent
import states.ScreenState

/** Post an instance creation event after a failure. */
internal class CreateLanriNoExceptionAction(private val instance: LanriNo, private val flag: Boolean) :
    suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, action: ScreenState) {
        collector.post(PlanningEvent.CreateLanriNo(instance, flag, null))
    }
}
