/*
 * Re-emits only the wrapped flow's EmptySuggestionsState values by collecting it through a
 * SearchResultFilterCollector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchResultFlow(private val flow: Flow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(SearchResultFilterCollector(collector))
}
