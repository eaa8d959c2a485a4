/*
 * Keeps only the EventTwo emissions from a wrapped flow, forwards them in arrival order, and
 * ignores all other values without error.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventTwo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowTwo<out T : Any>(private val flow: Flow<T>) : Flow<EventTwo> {
  /**
   * Suspends until the upstream completes, so completion and errors pass straight through.
   */
  override suspend fun collect(collector: FlowCollector<EventTwo>) {
    flow.collect(InstanceFilterCollectorTwo(collector))
  }
}

class InstanceFilterCollectorTwo(private val collector: FlowCollector<EventTwo>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is EventTwo) {
      collector.emit(value)
    }
  }
}
