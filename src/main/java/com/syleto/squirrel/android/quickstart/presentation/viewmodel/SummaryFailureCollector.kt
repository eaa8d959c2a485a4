/*
 * Emits true downstream for each upstream ScreenResult.Outcome.Failure and false for every other
 * value, null included.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenResult

class SummaryFailureCollector<in T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value is ScreenResult.Outcome.Failure)
    }
}
