package pickupplace.flow

import app.quickstart.common.ExtraResourceIds
import kotlinx.coroutines.flow.FlowCollector

// Replaces every upstream value with the same resource id.
class ConstantIntegerCollector(private val collector: FlowCollector<Int>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The value is ignored, so there is exactly one emission per upstream value.
        collector.emit(ExtraResourceIds.defaultTextRes)
    }
}
