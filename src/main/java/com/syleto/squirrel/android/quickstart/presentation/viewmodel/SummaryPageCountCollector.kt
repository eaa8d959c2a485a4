package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import resources.StringResources

/**
 * Emits once per upstream value, so repeated values reach downstream unfiltered.
 */
class SummaryPageCountCollector<in T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {

    // Ignores the upstream value and emits a fixed resource id.
    override suspend fun emit(value: T) {
        collector.emit(StringResources.pageCount)
    }
}
