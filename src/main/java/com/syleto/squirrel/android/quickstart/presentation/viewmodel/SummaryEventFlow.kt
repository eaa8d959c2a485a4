/*
 * Turns the wrapped flow into a stream of SummaryEvent.Default, one per upstream value, via a new
 * SummaryEventCollector per collect call.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import summary.SummaryEvent

class SummaryEventFlow<out T>(private val flow: Flow<T>) : Flow<SummaryEvent.Default> {

    override suspend fun collect(collector: FlowCollector<SummaryEvent.Default>) {
        flow.collect(SummaryEventCollector(collector))
    }
}
