/*
 * StateFilterFlow creates one of these for each collect call, so the downstream collector only
 * sees ScreenEventThird values.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenEvent

/**
 * Forwards only the third kind of screen event.
 */
class StateFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        // Values of any other type are dropped, and the source keeps being collected.
        if (value is ScreenEvent.ScreenEventState.ScreenEventThird) {
            collector.emit(value)
        }
    }

}
