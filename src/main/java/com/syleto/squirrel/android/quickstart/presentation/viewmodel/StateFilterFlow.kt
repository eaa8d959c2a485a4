package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the third kind of screen event of the source.
 */
class StateFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * Each collect call builds its own filter, so collectors never share filtering state.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = StateFilterCollector(collector)
        source.collect(filter)
    }

}
