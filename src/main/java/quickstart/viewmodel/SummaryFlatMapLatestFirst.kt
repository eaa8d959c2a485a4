/*
 * For one carpooler id, re-emits every value of the view model's summary flow into the collector,
 * suspending until that flow completes.
 */
package quickstart.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SummaryFlatMapLatestFirst(
    private val viewModel: SummaryViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        carpoolerId: String,
    ) {
        collector.emitAll(viewModel.getSummaryUseCase.getSummary(carpoolerId))
    }
}
