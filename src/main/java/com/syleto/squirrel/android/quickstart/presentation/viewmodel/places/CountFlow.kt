package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow operator that maps every upstream emission
 * to the same string resource id.
 */
class CountFlow(
    private val upstream: Flow<Any?>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Upstream values are ignored; each one, null included, gives exactly one emission of the
        // same id.
        upstream.collect(
            CountFlowCollector(
                collector
            )
        )
    }
}
