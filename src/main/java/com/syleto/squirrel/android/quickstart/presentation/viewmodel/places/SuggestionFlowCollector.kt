/*
 * Turns each upstream suggestion result into a list entry with the suggestion's id and formatted
 * title.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestionState
import sb.PlaceListItem
import xb.TitleFormatter

class SuggestionFlowCollector<T>(
    private val downstream: FlowCollector<PlaceListItem.Entry>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values of any other type throw ClassCastException, which propagates out of collect.
        val suggestion = value as PlaceSuggestionState.Result.Suggestion

        downstream.emit(
            PlaceListItem.Entry(
                suggestion.id,
                TitleFormatter.format(
                    suggestion.title
                )
            )
        )
    }
}
