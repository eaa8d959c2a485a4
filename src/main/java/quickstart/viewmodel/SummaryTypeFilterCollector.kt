/*
 * Collector that forwards only SummaryState.InvalidAuthToken values and drops every other value
 * and null, so downstream sees just that case.
 */
package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.FlowCollector

class SummaryTypeFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SummaryUseCase.SummaryState.InvalidAuthToken) {
            collector.emit(value)
        }
    }
}
