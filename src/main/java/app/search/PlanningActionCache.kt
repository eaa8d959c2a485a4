package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PlanningActionCache {

    private val state = MutableStateFlow<PlanningAction?>(value = null)

    fun clear() {
        state.update { null }
    }

    fun getState(): Flow<PlanningAction?> = state.asStateFlow()

    /**
     * Setting an action equal to the current one emits nothing, because StateFlow skips equal
     * values.
     */
    fun setState(value: PlanningAction) {
        state.update { value }
    }
}
