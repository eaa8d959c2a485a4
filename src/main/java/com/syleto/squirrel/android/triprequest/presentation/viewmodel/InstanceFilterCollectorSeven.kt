/*
 * Passes along only the values that are EventSeven instances to the wrapped collector, and
 * silently drops every other value.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import events.EventSeven
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterCollectorSeven(private val collector: FlowCollector<EventSeven>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is EventSeven) {
      collector.emit(value)
    }
  }
}
