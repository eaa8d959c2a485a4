package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted carpool details through a suspending lookup by its id
 class ReservationMapper(
    private val source: Flow<CalneVan>,
    private val model: CalneVanViewModel
) : Flow<Any?> {
    /**
     * Cold: each collect re-subscribes to source; emitted values are whatever fetchStatus returns,
     * untyped.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ReservationCollector(collector, model))
    }
}
