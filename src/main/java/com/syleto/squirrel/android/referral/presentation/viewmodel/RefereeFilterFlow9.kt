/*
 * Filters an untyped upstream flow down to its RefereeEvents.Refresh values, keeping upstream
 * order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import referee.RefereeEvents

class RefereeFilterFlow9(private val upstream: Flow<Any>) : Flow<RefereeEvents.Refresh> {
  override suspend fun collect(collector: FlowCollector<RefereeEvents.Refresh>) {
    // A new filtering collector per collect call means collections share no state.
    upstream.collect(RefereeFilterFlow9Collector(collector))
  }
}
