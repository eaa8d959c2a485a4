/*
 * Turns a Flow of Any? into a Flow of PlaceSuggestions by collecting the upstream through a new
 * DetailFilterCollector on each collect call.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestions

class DetailFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<PlaceSuggestions> {
    override suspend fun collect(collector: FlowCollector<PlaceSuggestions>) {
        upstream.collect(DetailFilterCollector(collector))
    }
}
