/*
 * ProgressFilterFlow creates one of these for each collect call, so the downstream collector only
 * receives values that pass this check.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenEvent

/**
 * Forwards only the second kind of screen event.
 */
class ProgressFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        // Values of any other type are skipped without error, and collection goes on.
        if (value is ScreenEvent.ScreenEventState.ScreenEventSecond) {
            collector.emit(value)
        }
    }

}
