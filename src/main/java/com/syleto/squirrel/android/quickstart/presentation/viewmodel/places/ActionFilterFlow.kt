/*
 * Narrows a SuggestionEvent flow to its Outcome.Action items; each collect call collects the
 * upstream anew through a fresh ActionFilterCollector wrapping the caller.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.SuggestionEvent

class ActionFilterFlow(
    private val upstream: Flow<SuggestionEvent>,
) : Flow<SuggestionEvent.Outcome.Action> {
    override suspend fun collect(collector: FlowCollector<SuggestionEvent.Outcome.Action>) {
        upstream.collect(ActionFilterCollector(collector))
    }
}
