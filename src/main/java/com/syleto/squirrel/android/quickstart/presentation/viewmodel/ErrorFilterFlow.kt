package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the first kind of screen event of the source.
 */
class ErrorFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * There is one filter per collect call, and exceptions from the source or downstream propagate
     * to the caller.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = ErrorFilterCollector(collector)
        source.collect(filter)
    }

}
