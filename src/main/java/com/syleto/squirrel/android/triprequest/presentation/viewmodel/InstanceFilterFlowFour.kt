/*
 * Exposes only the EventFour values of a flow of any type; collecting it collects the upstream
 * through a filter that forwards matches in order.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventFour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowFour<out T : Any>(private val flow: Flow<T>) : Flow<EventFour> {
  /**
   * Nothing here catches errors, so upstream errors propagate unchanged.
   */
  override suspend fun collect(collector: FlowCollector<EventFour>) {
    flow.collect(InstanceFilterCollectorFour(collector))
  }
}

class InstanceFilterCollectorFour(private val collector: FlowCollector<EventFour>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is EventFour) {
      collector.emit(value)
    }
  }
}
