/*
 * Exposes an upstream flow of strings as a flow of non-blank flags, one flag per string, using
 * NonBlankCollector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonBlankMapper(private val flow: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NonBlankCollector(collector))
    }
}
