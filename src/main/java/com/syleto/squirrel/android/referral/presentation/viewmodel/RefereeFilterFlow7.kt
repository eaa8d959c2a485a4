/*
 * Yields just the RefereeEvents.Navigation values from an untyped upstream flow, preserving their
 * order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import referee.RefereeEvents

class RefereeFilterFlow7(private val upstream: Flow<Any>) : Flow<RefereeEvents.Navigation> {
  override suspend fun collect(collector: FlowCollector<RefereeEvents.Navigation>) {
    // Each collect call wraps the collector in a new filter, so collections stay independent.
    upstream.collect(RefereeFilterFlow7Collector(collector))
  }
}
