/*
 * Flat-map step for LanriNo trips: each call asks the view model's messageTypeFilter() for a flow
 * keyed by the trip's lanriNoId and carpoolId, then re-emits all of it.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import trip.LanriNo

class TripFlatMapTransform(private val viewModel: CalneVanViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any>, trip: LanriNo) {
        val flow = viewModel.messageTypeFilter().flowFor(
            trip.lanriNoId,
            trip.carpoolId
        )
        collector.emitAll(flow)
    }
}
