/*
 * Filters a Flow of Any? down to PlaceSuggestions by collecting the upstream through
 * SuccessFilterCollector each time it is collected.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestions

class SuccessFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<PlaceSuggestions> {
    override suspend fun collect(collector: FlowCollector<PlaceSuggestions>) {
        upstream.collect(SuccessFilterCollector(collector))
    }
}
