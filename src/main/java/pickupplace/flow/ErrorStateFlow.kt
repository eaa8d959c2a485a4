/*
 * Wraps a Flow<Any> so collecting it yields one Boolean per source value, computed by
 * ErrorStateCollector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateFlow(
    private val flow: Flow<Any>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ErrorStateCollector(collector))
    }

}
