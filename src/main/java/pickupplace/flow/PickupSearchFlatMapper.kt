package pickupplace.flow

import app.carpool.model.LocationInput
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class PickupSearchFlatMapper(private val viewModel: PickupPlaceViewModel) {
    // The place is built from the pair in reverse order: second, then first.
    suspend operator fun invoke(collector: FlowCollector<Any?>, it: Pair<String, String>) {
        // Forwards every suggestion from the repository, and returns only when that suggestion
        // flow completes.
        collector.emitAll(viewModel.pickupPlaceRepository.validateSelectedPlace(LocationInput.Place(it.second, it.first)))
    }
}
