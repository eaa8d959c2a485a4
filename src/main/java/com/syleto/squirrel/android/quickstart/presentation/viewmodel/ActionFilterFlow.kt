package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the empty results of the source.
 */
class ActionFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * The source is untyped, so any value may arrive, and only empty results get through.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = ActionFilterCollector(collector)
        source.collect(filter)
    }

}
