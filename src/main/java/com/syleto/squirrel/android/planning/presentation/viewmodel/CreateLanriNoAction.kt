/*
 * A suspending effect that posts the prebuilt planning event it was constructed with, unchanged;
 * the screen state is never read, so each run posts that same event.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import effects.EffectScope
import planning.PlanningEvent
import states.ScreenState

/**
 * Post the given event.
 */
internal class CreateLanriNoAction(private val action: PlanningEvent) : suspend (EffectScope, ScreenState) -> Unit {
    override suspend operator fun invoke(collector: EffectScope, state: ScreenState) {
        collector.post(action)
    }
}
