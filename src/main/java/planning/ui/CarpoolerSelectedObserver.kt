/*
 * Subscribes to the trip view model's carpooler selected flow and delivers each string it emits to
 * the fragment through CarpoolerSelectedCollector and this companion.
 */
package planning.ui

internal class CarpoolerSelectedObserver(
    private val fragment: PlanningFragment
) {

    suspend fun observe() {
        // No distinctUntilChanged step is applied here, so every emitted value, repeats included,
        // reaches the fragment.
        fragment.tripViewModel.carpoolerSelected()
            .collect(
                CarpoolerSelectedCollector(
                    fragment
                )
            )
    }

    companion object {
        /**
         * Called by the collector, because the apply step is private.
         */
        suspend fun forwardCarpoolerSelected(
            fragment: PlanningFragment,
            selectedCarpooler: String
        ) {
            applyCarpoolerSelected(fragment, selectedCarpooler)
        }

        private suspend fun applyCarpoolerSelected(
            fragment: PlanningFragment,
            selectedCarpooler: String
        ) {
            fragment.onQuickStartCarpoolerSelectedStateChange(selectedCarpooler)
        }
    }
}
