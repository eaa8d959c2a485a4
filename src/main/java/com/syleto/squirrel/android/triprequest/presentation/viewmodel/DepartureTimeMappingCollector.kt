package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalTime

/**
 * A collector that maps a carpool details to a pair containing the carpool details and a LocalTime
 */
class DepartureTimeMappingCollector(
    private val flowCollector: FlowCollector<Pair<CalneVan, LocalTime>>,
    private val time: LocalTime
) : FlowCollector<CalneVan> {

    /**
     * Emits exactly one pair per upstream value, in order, and an exception from the downstream
     * emit propagates back upstream.
     */
    override suspend fun emit(value: CalneVan) {
        flowCollector.emit(value to time)
    }
}
