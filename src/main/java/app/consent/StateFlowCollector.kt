/*
 * Adapts a plain callback into a FlowCollector and runs it for each emitted value.
 */
package app.consent

import kotlinx.coroutines.flow.FlowCollector

internal class StateFlowCollector<T>(
    private val collector: (T) -> Unit,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector(value)
    }
}
