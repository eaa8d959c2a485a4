package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] decorator mapping each emitted value to [Unit].
 */
internal class MappedUnitFlow(private val upstream: Flow<Any?>) : Flow<Unit> {

    /**
     * Each upstream value, null included, becomes one Unit; upstream errors propagate unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(MappedUnitCollector(collector))
    }
}
