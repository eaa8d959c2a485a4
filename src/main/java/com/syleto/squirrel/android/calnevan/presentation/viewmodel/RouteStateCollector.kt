/*
 * Maps each carpool-details element to a route state through the model's route-state mapper and
 * forwards it; the upstream emit returns only after the downstream collector finishes.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.FlowCollector

class RouteStateCollector<T>(
    private val collector: FlowCollector<RouteState>,
    private val model: CalneVanViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-CalneVan element throws ClassCastException before any state is emitted.
        val cd = value as CalneVan
        val rs = with(model) { routeStateMapper.toRouteState(cd) }
        collector.emit(rs)
    }
}
