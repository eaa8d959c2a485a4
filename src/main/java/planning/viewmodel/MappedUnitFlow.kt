/*
 * Reduces each invalid-auth-token state to a bare Unit signal. Downstream learns only that the
 * event happened, once per upstream emission.
 */
package planning.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.interactor.PlanningUseCase.PlanningState

class MappedUnitFlow(
    private val flow: Flow<PlanningState.PlanningInvalidAuthTokenState>,
) : Flow<Unit> {
    override suspend fun collect(
        collector: FlowCollector<Unit>,
    ) {
        flow
            .collect {
                // The state itself is discarded, so consecutive states yield repeated identical
                // Units.
                collector.emit(Unit)
            }
    }
}
