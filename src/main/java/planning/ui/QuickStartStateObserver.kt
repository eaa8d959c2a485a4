/*
 * Subscribes to the trip view model's quick start state and forwards each emitted state to the
 * fragment's handler via QuickStartStateCollector and this companion.
 */
package planning.ui

import app.carpool.quickstart.QuickStartUiState

internal class QuickStartStateObserver(
    private val fragment: PlanningFragment
) {

    /**
     * Collects the trip view model's quick start state with no distinctUntilChanged step, so every
     * emitted state reaches the fragment.
     */
    suspend fun observe() {
        fragment.tripViewModel.quickStartState()
            .collect(
                QuickStartStateCollector(
                    fragment
                )
            )
    }

    companion object {
        /**
         * Called by the collector, because applyQuickStartState is private.
         */
        suspend fun forwardQuickStartState(
            fragment: PlanningFragment,
            state: QuickStartUiState
        ) {
            applyQuickStartState(fragment, state)
        }

        private suspend fun applyQuickStartState(
            fragment: PlanningFragment,
            state: QuickStartUiState
        ) {
            fragment.onQuickStartStateChange(state)
        }
    }
}
