/*
 * Forwards only values that are TextMessage.Kind.Banner to the wrapped collector, cast to T; null
 * and other values are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import message.TextMessage

class InstanceFilterCollectorBanner<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is TextMessage.Kind.Banner) collector.emit(value as T)
    }
}
