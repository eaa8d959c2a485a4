package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the second kind of screen event of the source.
 */
class ProgressFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * Collection completes when the source completes, even if no value ever matched.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = ProgressFilterCollector(collector)
        source.collect(filter)
    }

}
