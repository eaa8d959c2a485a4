/*
 * ActionFilterFlow wraps each downstream collector in this class, so a source value reaches that
 * collector only if it passes this type check.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenResult

/**
 * Forwards only empty results.
 */
class ActionFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    public override suspend fun emit(value: Any) {
        // Any other value is dropped without error, and the source keeps being collected.
        if (value is ScreenResult.ScreenResultState.ScreenResultEmpty) {
            collector.emit(value)
        }
    }

}
