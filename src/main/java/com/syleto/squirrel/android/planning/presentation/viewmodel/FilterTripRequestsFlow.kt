/*
 * Narrows an untyped upstream flow to TripRequestMessage values, with type checks done item by
 * item.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterTripRequestsFlow(
    private val upstream: Flow<Any?>
) : Flow<TripRequestMessage> {
    override suspend fun collect(collector: FlowCollector<TripRequestMessage>) {
        // Each collect subscribes upstream anew through a filtering collector, which forwards
        // matching items and drops the rest.
        upstream.collect(TripRequestFilterCollector(collector))
    }
}
