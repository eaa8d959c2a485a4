/*
 * Forwards each upstream RefereeEvents.Refresh value downstream and silently ignores every other
 * value.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import referee.RefereeEvents

class RefereeFilterFlow9Collector<T>(
  private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any) {
    if (value is RefereeEvents.Refresh) {
      // Suspends until downstream has handled the refresh event.
      return downstream.emit(value as T)
    }
  }
}
