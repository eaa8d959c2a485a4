/*
 * Receives each carpooler delete edition state the collected flow emits and hands it, unchanged,
 * to CarpoolerDeleteObserver's companion, which passes it to the fragment's delete handler.
 */
package planning.ui

import app.carpool.quickstart.QuickStartCarpoolerEditionUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CarpoolerDeleteCollector(
    private val fragment: PlanningFragment
) : FlowCollector<QuickStartCarpoolerEditionUiState> {

    override suspend fun emit(value: QuickStartCarpoolerEditionUiState) {
        collectCarpoolerDelete(value)
    }

    /**
     * Runs on the collecting coroutine, so the fragment call finishes before the flow can deliver
     * the next value.
     */
    private suspend fun collectCarpoolerDelete(editionState: QuickStartCarpoolerEditionUiState) {
        CarpoolerDeleteObserver.forwardCarpoolerDelete(fragment, editionState)
    }

}
