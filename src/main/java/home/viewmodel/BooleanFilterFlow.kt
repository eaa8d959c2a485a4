/*
 * Passes only true values from the wrapped Boolean flow downstream, collecting the upstream anew
 * on each collect call.
 */
package home.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanFilterCollector(collector))
    }

    private class BooleanFilterCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // An all-false upstream completes with no emissions at all.
            if (value) {
                collector.emit(value)
            }
        }
    }
}
