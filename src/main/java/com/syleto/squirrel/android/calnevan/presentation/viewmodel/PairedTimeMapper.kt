package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted (carpool details, local time) pair through a suspending lookup
 class PairedTimeMapper(
    private val source: Flow<Any?>,
    private val model: CalneVanViewModel
) : Flow<Any?> {
    /**
     * Input and output are untyped, so nothing catches a wrong pair shape until the collector
     * casts.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(PairedTimeCollector(collector, model))
    }
}
