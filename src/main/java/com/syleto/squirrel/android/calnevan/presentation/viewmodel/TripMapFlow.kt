package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpool.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect runs the upstream again and emits the calneVan of every value.
 */
class TripMapFlow(private val upstream: Flow<Any>) : Flow<CalneVan> {
    override suspend fun collect(collector: FlowCollector<CalneVan>) {
        upstream.collect(TripMapCollector(collector))
    }
}
