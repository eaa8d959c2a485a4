/*
 * Wraps each upstream Int resource id in a text resource with an empty format-argument array, so
 * each id yields exactly one text.
 */
package pickupplace.flow

import text.TextResource
import kotlinx.coroutines.flow.FlowCollector

class TextResourceCollector(private val collector: FlowCollector<TextResource>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(
            TextResource(
                (value as Int),
                emptyArray()
            )
        )
    }
}
