/*
 * Exposes only the RefereeEvents.Click values of an untyped upstream flow, in their original
 * order.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import referee.RefereeEvents

class RefereeFilterFlow5(private val upstream: Flow<Any>) : Flow<RefereeEvents.Click> {
  override suspend fun collect(collector: FlowCollector<RefereeEvents.Click>) {
    // A new filtering collector per collect call keeps collections independent.
    upstream.collect(RefereeFilterFlow5Collector(collector))
  }
}
