/*
 * Narrows a SuggestionEvent flow to Outcome.Result items; each collect call collects the upstream
 * anew through a fresh ResultFilterCollector wrapping the caller.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.SuggestionEvent

class ResultFilterFlow(
    private val upstream: Flow<SuggestionEvent>,
) : Flow<SuggestionEvent.Outcome.Result> {
    override suspend fun collect(collector: FlowCollector<SuggestionEvent.Outcome.Result>) {
        upstream.collect(ResultFilterCollector(collector))
    }
}
