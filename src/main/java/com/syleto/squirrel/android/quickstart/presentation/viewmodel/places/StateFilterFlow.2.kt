/*
 * Each collect runs the upstream through a fresh StateFilterCollector, so only
 * SuggestionsState.Status.Error values reach the caller.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(StateFilterCollector(collector))
    }
}
