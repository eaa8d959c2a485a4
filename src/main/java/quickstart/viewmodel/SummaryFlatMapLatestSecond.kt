/*
 * For one carpooler id, forwards every value of the view model's swap interactor flow to the
 * collector, returning once that flow completes.
 */
package quickstart.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SummaryFlatMapLatestSecond(
    private val viewModel: SummaryViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        carpoolerId: String,
    ) {
        collector.emitAll(
            viewModel.swapPickUpDropOffPlacesInteractor(carpoolerId)
        )
    }
}
