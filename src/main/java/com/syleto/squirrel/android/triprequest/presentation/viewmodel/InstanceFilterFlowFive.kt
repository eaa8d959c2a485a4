/*
 * Wraps a flow so collectors see only its EventFive values, by sending each upstream emission
 * through a collector that checks its type.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventFive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowFive<out T : Any>(private val flow: Flow<T>) : Flow<EventFive> {
  override suspend fun collect(collector: FlowCollector<EventFive>) {
    flow.collect(InstanceFilterCollectorFive(collector))
  }
}

class InstanceFilterCollectorFive(private val collector: FlowCollector<EventFive>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // Any other value is dropped silently.
    if (value is EventFive) {
      collector.emit(value)
    }
  }
}
