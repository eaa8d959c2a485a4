package pickupplace.flow

import app.quickstart.common.ExtraResourceIds
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits once per upstream value, so an empty upstream yields no id at all.
 */
class IntegerConstantCollector<T>(private val flowCollector: FlowCollector<Int>, ): FlowCollector<T> {

    // Every upstream value is replaced by the same message resource id.
    override suspend fun emit(value: T) {
        flowCollector.emit(ExtraResourceIds.fallbackMessage)
    }
}
