/*
 * Passes each quick start UI state from the collected flow to QuickStartStateObserver's companion,
 * which delivers it to the fragment.
 */
package planning.ui

import app.carpool.quickstart.QuickStartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class QuickStartStateCollector(
    private val fragment: PlanningFragment
) : FlowCollector<QuickStartUiState> {

    override suspend fun emit(value: QuickStartUiState) {
        collectQuickStartState(value)
    }

    private suspend fun collectQuickStartState(state: QuickStartUiState) {
        QuickStartStateObserver.forwardQuickStartState(fragment, state)
    }

}
