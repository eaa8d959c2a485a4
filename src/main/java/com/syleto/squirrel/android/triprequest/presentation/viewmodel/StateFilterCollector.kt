/*
 * Forwards a trip summary downstream only when its status is Active; summaries with any other
 * status are dropped.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import trip.TripSummary
import kotlinx.coroutines.flow.FlowCollector

class StateFilterCollector(private val collector: FlowCollector<TripSummary>) : FlowCollector<TripSummary> {
  override suspend fun emit(value: TripSummary) {
    if (value.status == TripSummary.Status.Active) collector.emit(value)
  }
}
