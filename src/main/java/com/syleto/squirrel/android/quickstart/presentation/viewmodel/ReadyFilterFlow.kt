package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the third kind of item event of the source.
 */
class ReadyFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * Collecting twice collects the source twice, since nothing is cached between collections.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = ReadyFilterCollector(collector)
        source.collect(filter)
    }

}
