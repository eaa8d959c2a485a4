/*
 * Forwards only values that are Status to the wrapped collector, cast to T, the same test as
 * InstanceFilterCollectorStatus.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import state.Status

class InstanceFilterCollectorStatusSecondary<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Status) collector.emit(value as T)
    }
}
