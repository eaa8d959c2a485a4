/*
 * Collector that forwards only QuickstartState.Success values downstream and silently drops every
 * other value, including null.
 */
package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.FlowCollector

class SummaryEventFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CarpoolerDataSource.QuickstartState.Success) {
            collector.emit(value)
        }
    }
}
