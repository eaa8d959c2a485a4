/*
 * Yields only Active trip summaries: each collect reruns the upstream flow through
 * StateFilterCollector, which drops the rest.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import trip.TripSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateFilterFlow(private val flow: Flow<TripSummary>) : Flow<TripSummary> {
  override suspend fun collect(collector: FlowCollector<TripSummary>) {
    flow.collect(StateFilterCollector(collector))
  }
}
