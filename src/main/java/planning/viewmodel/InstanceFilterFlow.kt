/*
 * Passes on only the success states from a stream of planning states, typed as success states; its
 * output type is the input of MappedPlanningItemFlow.
 */
package planning.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.interactor.PlanningUseCase.PlanningState

internal class InstanceFilterFlow(
    private val flow: Flow<PlanningState>,
) : Flow<PlanningState.PlanningSuccessState> {
    override suspend fun collect(
        collector: FlowCollector<PlanningState.PlanningSuccessState>,
    ) {
        flow
            .collect {
                // Any other state is dropped silently, and emission order is preserved.
                if (it is PlanningState.PlanningSuccessState) {
                    collector.emit(it)
                }
            }
    }
}
