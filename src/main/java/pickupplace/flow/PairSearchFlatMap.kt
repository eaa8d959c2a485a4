/*
 * Forwards every result of validating the given place pair through the drop-off repository into
 * the collector.
 */
package pickupplace.flow

import app.carpool.model.LocationInput
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class PairSearchFlatMap(private val viewModel: DropOffPlaceViewModel) {

    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, pair: Pair<String, String>) {
        // Note the order: pair.second is passed first into LocationInput.Place, then pair.first.
        flowCollector.emitAll(viewModel.dropOffPlaceRepository.validateSelectedPlace(LocationInput.Place(pair.second, pair.first)))
    }
}
