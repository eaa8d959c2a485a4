/*
 * Turns a flow of any values into a flow of EventThree by checking each emission's runtime type
 * before forwarding it downstream.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventThree
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowThree<out T : Any>(private val flow: Flow<T>) : Flow<EventThree> {
  override suspend fun collect(collector: FlowCollector<EventThree>) {
    // The upstream runs afresh for every collector, because no state is kept here.
    flow.collect(InstanceFilterCollectorThree(collector))
  }
}

class InstanceFilterCollectorThree(private val collector: FlowCollector<EventThree>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is EventThree) {
      collector.emit(value)
    }
  }
}
