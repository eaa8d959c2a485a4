/*
 * Holds the latest planning in a state flow that starts as null; each write replaces it whole, and
 * readers only get a read-only view.
 */
package planning2

import app.planning2.PlanningData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlanningInMemoryCache {
    private val state: MutableStateFlow<PlanningData?> = MutableStateFlow(null)
    private val readOnlyState: StateFlow<PlanningData?> = state

    fun getState(): StateFlow<PlanningData?> = readOnlyState

    fun setEntry(entry: PlanningData) { state.value = entry }
}
