/*
 * Passes on only the invalid-auth-token states from a stream of planning states, typed
 * accordingly; its output type is the input of MappedUnitFlow.
 */
package planning.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.interactor.PlanningUseCase.PlanningState

internal class ThirdInstanceFilterFlow(
    private val flow: Flow<PlanningState>,
) : Flow<PlanningState.PlanningInvalidAuthTokenState> {
    override suspend fun collect(
        collector: FlowCollector<PlanningState.PlanningInvalidAuthTokenState>,
    ) {
        flow
            .collect {
                // All other states are dropped, and matching states keep their order.
                if (it is PlanningState.PlanningInvalidAuthTokenState) {
                    collector.emit(it)
                }
            }
    }
}
