/*
 * Forwards only EmptySuggestionsState values; null and all others are dropped. Its collector
 * property is public, unlike the other filters.
 */
package pickupplace.flow

import app.interactor.EmptySuggestionsState
import kotlinx.coroutines.flow.FlowCollector

class SearchResultFilterCollector<in T>(val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is EmptySuggestionsState) {
            collector.emit(value)
        }
    }
}
