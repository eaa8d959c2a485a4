/*
 * Turns a carpooler id into the results of submitting the current location as the pickup place,
 * forwarding each one downstream.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CarpoolerFlatMapper(private val viewModel: PickupPlaceViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, carpoolerId: String?) {
        // A null id throws here, before any submission starts.
        val id = carpoolerId ?: throw IllegalStateException("\ud83c\udfce\ufe0f Carpooler ID is null")
        collector.emitAll(viewModel.submitCurrentLocationAsPickupPlaceInteractor.submitCurrentLocation(id))
    }
}
