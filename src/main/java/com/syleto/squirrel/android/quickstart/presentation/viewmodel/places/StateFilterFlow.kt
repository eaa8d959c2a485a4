/*
 * Turns a Flow of Any? into a Flow of PlaceSuggestionsState, collecting the upstream through a new
 * StateFilterCollector on every collect call.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestionsState

class StateFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<PlaceSuggestionsState> {
    override suspend fun collect(collector: FlowCollector<PlaceSuggestionsState>) {
        upstream.collect(StateFilterCollector(collector))
    }
}
