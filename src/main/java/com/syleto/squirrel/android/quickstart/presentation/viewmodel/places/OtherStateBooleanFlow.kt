/*
 * Provides a Boolean view of a SuggestionEvent flow, where each collect subscribes to the source
 * once and maps its events through OtherStateBooleanFlowCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import suggestion.SuggestionEvent

class OtherStateBooleanFlow(private val source: Flow<SuggestionEvent>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(OtherStateBooleanFlowCollector(collector))
    }
}
