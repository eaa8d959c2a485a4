package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalTime

/**
 * A flow that maps each carpool details to a pair containing the carpool details and a time
 */
class DepartureTimeMappingFlow(
    private val upstream: Flow<CalneVan>,
    private val time: LocalTime
) : Flow<Pair<CalneVan, LocalTime>> {

    /**
     * This flow is cold, so each collect re-collects upstream, and every item is paired with the
     * same time fixed at construction.
     */
    override suspend fun collect(collector: FlowCollector<Pair<CalneVan, LocalTime>>) {
        upstream.collect(DepartureTimeMappingCollector(collector, time))
    }
}
