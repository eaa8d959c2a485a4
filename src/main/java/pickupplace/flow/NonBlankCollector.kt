/*
 * Maps each upstream string to whether it has non-whitespace content: "a" gives true, "" or "  "
 * gives false.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.FlowCollector

class NonBlankCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as String).isNotBlank())
    }
}
