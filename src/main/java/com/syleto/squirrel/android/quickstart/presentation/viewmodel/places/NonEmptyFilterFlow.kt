/*
 * Filters a PlaceSuggestions flow: each collect wraps the caller in a NonEmptyFilterCollector, so
 * results whose suggestions list is empty never reach it.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import suggestions.PlaceSuggestions

class NonEmptyFilterFlow(
    private val upstream: Flow<PlaceSuggestions>
) : Flow<PlaceSuggestions> {
    override suspend fun collect(collector: FlowCollector<PlaceSuggestions>) {
        upstream.collect(NonEmptyFilterCollector(collector))
    }
}
