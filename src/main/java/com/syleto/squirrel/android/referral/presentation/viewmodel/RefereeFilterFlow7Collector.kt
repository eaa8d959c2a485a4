/*
 * Forwards each upstream RefereeEvents.Navigation value downstream; all other values are ignored.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import referee.RefereeEvents

class RefereeFilterFlow7Collector<T>(
  private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any) {
    if (value is RefereeEvents.Navigation) {
      // Suspends until downstream has handled the navigation event.
      return downstream.emit(value as T)
    }
  }
}
