/*
 * Filters a flow down to its EventSix values: the wrapping flow gives each collector a filtering
 * collector and lets the upstream drive emission.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventSix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowSix<out T : Any>(private val flow: Flow<T>) : Flow<EventSix> {
  override suspend fun collect(collector: FlowCollector<EventSix>) {
    flow.collect(InstanceFilterCollectorSix(collector))
  }
}

class InstanceFilterCollectorSix(private val collector: FlowCollector<EventSix>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // Matches keep their original order, and everything else is skipped.
    if (value is EventSix) {
      collector.emit(value)
    }
  }
}
