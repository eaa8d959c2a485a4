/*
 * Wraps a flow so that collecting it keeps only SwapResult.Success values, via
 * SummaryFilterCollector.
 */
package quickstart.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryFilterFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SummaryFilterCollector(collector))
    }
}
