/*
 * Forwards only values that are TextMessage.Kind.Alert to the wrapped collector, cast to T; null
 * and other values are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import message.TextMessage

class InstanceFilterCollectorAlert<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is TextMessage.Kind.Alert) collector.emit(value as T)
    }
}
