/*
 * Each collect runs the upstream through a fresh SubtypeFilterCollector, so the caller receives
 * only SuggestionsState.Status.Loading values.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubtypeFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SubtypeFilterCollector(collector))
    }
}
