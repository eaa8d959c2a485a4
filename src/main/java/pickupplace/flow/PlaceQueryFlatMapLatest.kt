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
        // The carpooler id may be null and goes unchanged; a null query is read as the empty one
        // (the initial suggestions). emitAll returns only when that flow completes.
        return collector.emitAll(viewModel.getPickupPlaceSuggestionsInteractor.suggestPlaces(product, submitState.orEmpty()))
    }
}
