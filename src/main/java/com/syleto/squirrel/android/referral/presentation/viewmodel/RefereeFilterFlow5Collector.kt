/*
 * Forwards each upstream value that is a RefereeEvents.Click downstream; everything else is
 * silently skipped.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import referee.RefereeEvents

class RefereeFilterFlow5Collector<T>(
  private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any) {
    if (value is RefereeEvents.Click) {
      // Suspends until downstream has handled the click.
      return downstream.emit(value as T)
    }
  }
}
