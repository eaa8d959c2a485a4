package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpool.CalneVan

import java.time.LocalTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Hands every upstream value to a collector that is bound to the given time.
class TimeFilteredFlow(
    private val upstream: Flow<*>,
    private val time: LocalTime
) : Flow<Pair<CalneVan, LocalTime>> {

    /**
     * Each collection wraps the downstream collector afresh, so every collector gets its own
     * wrapper bound to time.
     */
    override suspend fun collect(collector: FlowCollector<Pair<CalneVan, LocalTime>>) {
        upstream.collect(DepartureTimeCollector(collector, time))
    }
}
