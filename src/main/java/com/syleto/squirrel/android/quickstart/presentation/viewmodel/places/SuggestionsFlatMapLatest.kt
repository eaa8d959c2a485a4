package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import pickupplace.flow.PickupPlaceViewModel

/**
 * The [flatMapLatest] step that emits the suggestions
 * for a (carpooler ID, query) pair.
 */
class SuggestionsFlatMapLatest(
    private val model: PickupPlaceViewModel
) {
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        value: Pair<String, String>
    ) {

        val (carpoolerId, newAutocompleteQuery) = value

        // emitAll suspends until the suggestions flow completes; a newer pair under flatMapLatest
        // cancels it before then.
        collector.emitAll(
            model.getPickupPlaceSuggestionsInteractor
                .suggestPlaces(carpoolerId, newAutocompleteQuery)
        )
    }
}
