/*
 * Forwards only values that are Outcome.Settled.Declined to the wrapped collector, cast to T; null
 * and other values are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import state.Outcome

class InstanceFilterCollectorDeclined<T>(private val collector: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Outcome.Settled.Declined) collector.emit(value as T)
    }
}
