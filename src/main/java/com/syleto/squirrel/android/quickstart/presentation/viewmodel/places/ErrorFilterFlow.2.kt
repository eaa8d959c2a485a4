/*
 * On each collect, runs the upstream through a fresh ErrorFilterCollector, so the caller receives
 * only Selected selection states.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ErrorFilterCollector(collector))
    }
}
