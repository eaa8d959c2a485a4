/*
 * Adapts an untyped flow of drop-off results into TextResource2 error messages, one for each
 * InvalidAddress item.
 */
package pickupplace.flow

import text.TextResource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMessageFlow (private val flow: Flow<Any>) : Flow<TextResource2> {

    override suspend fun collect(flowCollector: FlowCollector<TextResource2>) {
        flow.collect(ResultMessageCollector(flowCollector))
    }

}
