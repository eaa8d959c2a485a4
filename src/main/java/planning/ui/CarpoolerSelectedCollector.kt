/*
 * Collects selected carpooler identifiers as strings and forwards each one through
 * CarpoolerSelectedObserver's companion to the fragment.
 */
package planning.ui

import kotlinx.coroutines.flow.FlowCollector

internal class CarpoolerSelectedCollector(
    private val fragment: PlanningFragment
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collectCarpoolerSelected(value)
    }

    /**
     * The string is passed on as received, with no check for emptiness.
     */
    private suspend fun collectCarpoolerSelected(selectedCarpooler: String) {
        CarpoolerSelectedObserver.forwardCarpoolerSelected(fragment, selectedCarpooler)
    }

}
