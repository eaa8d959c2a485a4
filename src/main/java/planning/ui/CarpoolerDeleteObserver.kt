/*
 * Subscribes to the trip view model's carpooler delete flow and routes each collected value to the
 * fragment through CarpoolerDeleteCollector and this companion. The flow goes through flowutil's
 * distinctUntilChanged before collection, unlike the selected carpooler observer.
 */
package planning.ui

import app.carpool.quickstart.QuickStartCarpoolerEditionUiState
import flowutil.distinctUntilChanged

internal class CarpoolerDeleteObserver(
    private val fragment: PlanningFragment
) {

    /**
     * collect suspends until the flow completes or the calling coroutine is cancelled, so observe
     * should run in its own coroutine.
     */
    suspend fun observe() {
        fragment.tripViewModel.carpoolerDelete()
            .distinctUntilChanged()
            .collect(
                CarpoolerDeleteCollector(
                    fragment
                )
            )
    }

    companion object {
        /**
         * Public entry point the collector calls, because applyCarpoolerDelete is private to this
         * companion.
         */
        suspend fun forwardCarpoolerDelete(
            fragment: PlanningFragment,
            editionState: QuickStartCarpoolerEditionUiState
        ) {
            applyCarpoolerDelete(fragment, editionState)
        }

        private suspend fun applyCarpoolerDelete(
            fragment: PlanningFragment,
            editionState: QuickStartCarpoolerEditionUiState
        ) {
            fragment.onQuickStartCarpoolerDeleteStateChange(editionState)
        }
    }
}
