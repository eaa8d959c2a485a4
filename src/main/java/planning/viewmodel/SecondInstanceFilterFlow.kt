/*
 * Passes on only the error states from a stream of planning states, unchanged and typed as error
 * states; its output type is the input of MappedMessageFlow.
 */
package planning.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.interactor.PlanningUseCase.PlanningState

internal class SecondInstanceFilterFlow(
    private val flow: Flow<PlanningState>,
) : Flow<PlanningState.PlanningErrorState> {
    override suspend fun collect(
        collector: FlowCollector<PlanningState.PlanningErrorState>,
    ) {
        flow
            .collect {
                // Non-error states are skipped, so downstream may receive nothing.
                if (it is PlanningState.PlanningErrorState) {
                    collector.emit(it)
                }
            }
    }
}
