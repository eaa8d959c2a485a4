/*
 * Wraps a Flow<Any> into one Boolean per source value, decided by SuccessStateCollector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SuccessStateFlow(
    private val flow: Flow<Any>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SuccessStateCollector(collector))
    }

}
