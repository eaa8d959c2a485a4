package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import nb.PlaceRequest

/**
 * The [flatMapLatest] step that emits the repository's result
 * for a (carpooler ID, suggestion ID) pair.
 */
class SuggestionSelectionFlatMapLatest(
    private val model: PickupPlaceViewModel
) {
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        value: Pair<String, String>
    ) {

        val (carpoolerId, suggestionId) = value

        // BySuggestion takes the suggestion ID first and the carpooler ID second, the reverse of
        // the incoming pair's order; swapping them still compiles.
        collector.emitAll(
            model.pickupPlaceRepository
                .getPlace(
                    PlaceRequest.BySuggestion(
                        suggestionId,
                        carpoolerId
                    )
                )
        )
    }
}
