/*
 * ErrorFilterFlow puts this class between the source and each downstream collector, so that
 * collector only ever sees ScreenEventFirst values.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenEvent

/**
 * Forwards only the first kind of screen event.
 */
class ErrorFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        if (value is ScreenEvent.ScreenEventState.ScreenEventFirst) {
            // This call suspends until the downstream collector has handled the value, so a slow
            // collector also holds back the source.
            collector.emit(value)
        }
    }

}
