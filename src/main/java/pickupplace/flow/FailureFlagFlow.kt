/*
 * Turns a Flow<Any> into a Flow<Boolean> by collecting the source through a FailureFlagCollector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FailureFlagFlow(
    private val flow: Flow<Any>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FailureFlagCollector(collector))
    }

}
