/*
 * Adapts an untyped flow into a stream of TextResource2 error messages, one for each upstream
 * InvalidAddress result.
 */
package pickupplace.flow

import text.TextResource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageFlow (private val flow: Flow<Any>) : Flow<TextResource2> {

    override suspend fun collect(flowCollector: FlowCollector<TextResource2>) {
        flow.collect(ErrorMessageCollector(flowCollector))
    }

}
