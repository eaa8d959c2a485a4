/*
 * Narrows any upstream flow to its EventOne values; each collect of the wrapper runs the upstream
 * again through a collector that drops the rest.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventOne
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlow<out T : Any>(private val flow: Flow<T>) : Flow<EventOne> {
  override suspend fun collect(collector: FlowCollector<EventOne>) {
    flow.collect(InstanceFilterCollector(collector))
  }
}

class InstanceFilterCollector(private val collector: FlowCollector<EventOne>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // Any other value returns at once and never reaches downstream.
    if (value is EventOne) {
      collector.emit(value)
    }
  }
}
