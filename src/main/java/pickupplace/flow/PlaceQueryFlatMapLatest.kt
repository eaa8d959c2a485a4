package pickupplace.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Turns each pair of strings into the interactor's suggestions flow and re-emits
 * all of its values to the collector.
 */
class PlaceQueryFlatMapLatest(
    private val viewModel: PickupPlaceViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        query: Pair<String?, String?>
    ) {
        val (product, submitState) = query
        // Either pair value may be null and goes unchanged to getSuggestions; emitAll returns only
        // when that flow completes.
        return collector.emitAll(viewModel.getPickupSuggestionsInteractor.getSuggestions(product, submitState))
    }
}
