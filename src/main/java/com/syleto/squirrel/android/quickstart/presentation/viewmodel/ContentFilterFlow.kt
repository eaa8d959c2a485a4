package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the first kind of item event of the source.
 */
class ContentFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * Emissions reach the collector in source order, and dropped values leave no trace downstream.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = ContentFilterCollector(collector)
        source.collect(filter)
    }

}
