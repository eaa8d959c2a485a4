/*
 * Route-state flow built on demand: collecting it collects the source through a new
 * RouteStateCollector in the same coroutine, so cancelling the downstream collection also stops
 * the source.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted carpool details into its route state
 class RouteStateMapper(
    private val source: Flow<CalneVan>,
    private val model: CalneVanViewModel
) : Flow<RouteState> {
    override suspend fun collect(collector: FlowCollector<RouteState>) {
        source.collect(RouteStateCollector(collector, model))
    }
}
