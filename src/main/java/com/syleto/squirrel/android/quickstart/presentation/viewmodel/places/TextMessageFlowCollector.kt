/*
 * Emits a StringResource built from the text of each upstream message result.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import text.StringResource
import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestionState

class TextMessageFlowCollector<T>(
    private val downstream: FlowCollector<StringResource>
) : FlowCollector<T> {
    /**
     * Only PlaceSuggestionState.Result.Message is accepted, and other values throw
     * ClassCastException.
     */
    override suspend fun emit(value: T) = downstream.emit(
        StringResource(
            (value as PlaceSuggestionState.Result.Message).text
        )
    )
}
