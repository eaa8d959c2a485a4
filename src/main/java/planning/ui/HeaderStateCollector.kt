/*
 * Forwards each planning header state taken from the collected flow to HeaderStateObserver's
 * companion, which applies it to the fragment.
 */
package planning.ui

import app.carpool.quickstart.PlanningHeaderUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The fully qualified type names the same PlanningHeaderUiState that is imported above.
 */
internal class HeaderStateCollector(
    private val fragment: PlanningFragment
) : FlowCollector<app.carpool.quickstart.PlanningHeaderUiState> {

    override suspend fun emit(value: app.carpool.quickstart.PlanningHeaderUiState) {
        collectHeaderState(value)
    }

    private suspend fun collectHeaderState(headerState: PlanningHeaderUiState) {
        HeaderStateObserver.forwardHeaderState(fragment, headerState)
    }

}
