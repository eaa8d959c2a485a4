/*
 * Wraps each upstream number in a TextResource2 as an Int id.
 */
package pickupplace.flow

import text.TextResource2
import kotlinx.coroutines.flow.FlowCollector

class IntMessageCollector<T>(private val flowCollector: FlowCollector<TextResource2>, ): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any Number is accepted: 7L and 7.9 both become 7.
        val textResourceId = (value as Number).toInt()
        flowCollector.emit(TextResource2(textResourceId))
    }
}
