/*
 * Forwards whether each upstream value is blank; a value that is not a String makes the cast
 * throw.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.FlowCollector

class BlankCheckCollector<T>(private val flowCollector: FlowCollector<Boolean>, ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        flowCollector.emit((value as String).isBlank())
    }
}
