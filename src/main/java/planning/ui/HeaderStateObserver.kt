/*
 * Subscribes to the planning view model's header state and hands each collected state to the
 * fragment's header handler through HeaderStateCollector and this companion.
 */
package planning.ui

import app.carpool.quickstart.PlanningHeaderUiState
import flowutil.distinctUntilChanged

internal class HeaderStateObserver(
    private val fragment: PlanningFragment
) {

    /**
     * Header states come from the planning view model's getState flow, not the trip view model,
     * and go through flowutil's distinctUntilChanged before reaching the collector.
     */
    suspend fun observe() {
        fragment.planningViewModel.getState()
            .distinctUntilChanged()
            .collect(
                HeaderStateCollector(
                    fragment
                )
            )
    }

    companion object {
        /**
         * Public hop used by the collector, because the apply step stays private.
         */
        suspend fun forwardHeaderState(fragment: PlanningFragment, headerState: PlanningHeaderUiState) {
            applyHeaderState(fragment, headerState)
        }

        private suspend fun applyHeaderState(fragment: PlanningFragment, headerState: PlanningHeaderUiState) {
            fragment.onHeaderStateChange(headerState)
        }
    }
}
