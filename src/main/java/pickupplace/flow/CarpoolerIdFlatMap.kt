/*
 * Feeds everything the view model's drop-off interactor emits for a carpooler id into the given
 * collector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CarpoolerIdFlatMap(private val viewModel: DropOffPlaceViewModel) {

    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, carpoolerId: String?) {
        // A null id throws before anything is emitted.
        if (carpoolerId == null) {
            throw IllegalStateException("\uD83C\uDFCE\uFE0F Carpooler ID is null")
        }
        flowCollector.emitAll(viewModel.submitCurrentLocationAsDropOffPlaceInteractor(carpoolerId))
    }
}
