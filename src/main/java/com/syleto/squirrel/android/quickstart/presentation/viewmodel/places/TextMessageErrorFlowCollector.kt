package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import message.TextMessage

// Forwards, for each upstream value, whether it is a TextMessage.Result.Error.
class TextMessageErrorFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    /**
     * Emits exactly one Boolean per upstream value; null and non-error values become false, never
     * dropped.
     */
    override suspend fun emit(value: Any?) {
        return collector.emit(value is TextMessage.Result.Error)
    }
}
