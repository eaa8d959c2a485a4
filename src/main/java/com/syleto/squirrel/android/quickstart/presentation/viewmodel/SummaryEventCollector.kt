package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import summary.SummaryEvent

/**
 * No upstream value is read, so any element type T is accepted.
 */
class SummaryEventCollector<in T>(
    private val collector: FlowCollector<SummaryEvent.Default>
) : FlowCollector<T> {

    // Every upstream value maps to the default event.
    override suspend fun emit(value: T) {
        collector.emit(SummaryEvent.Default)
    }
}
