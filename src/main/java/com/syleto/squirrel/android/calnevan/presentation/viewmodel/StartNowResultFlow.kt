package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] decorator mapping each emitted value to [Unit].
 */
internal class StartNowResultFlow(private val upstream: Flow<Any?>) : Flow<Unit> {

    /**
     * Same mapping as MappedUnitFlow: one Unit per upstream value, nulls included.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(StartNowResultCollector(collector))
    }
}
