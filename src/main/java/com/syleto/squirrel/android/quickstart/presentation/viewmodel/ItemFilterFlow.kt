package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the second kind of item event of the source.
 */
class ItemFilterFlow(
    private val source: Flow<Any>
) : Flow<Any> {

    /**
     * Filtering runs in the source's coroutine, so a slow collector also slows the source.
     */
    public override suspend fun collect(collector: FlowCollector<Any>) {
        val filter = ItemFilterCollector(collector)
        source.collect(filter)
    }

}
