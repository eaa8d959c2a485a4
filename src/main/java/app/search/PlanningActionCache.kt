/*
 * Holds at most one pending PlanningAction in a state flow. handle maps each incoming SearchAction
 * onto its matching PlanningAction and stores it, getState lets collectors observe it, and clear
 * resets it to null. A new action replaces any action still pending.
 */
package app.search

import app.destination.SearchAction
import deeplink.PlanningActionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PlanningActionCache : PlanningActionHandler {

    /**
     * Null means nothing is pending, and a state flow keeps only its latest value.
     */
    private val state = MutableStateFlow<PlanningAction?>(value = null)

    fun clear() {
        state.update { null }
    }

    /**
     * The view is read-only, so callers change the value only through setState or clear.
     */
    fun getState(): Flow<PlanningAction?> = state.asStateFlow()

    fun setState(value: PlanningAction) {
        state.update { value }
    }

    /** Keeps the search a start link or a push asks for until the planning takes it. */
    override fun handle(action: SearchAction) {
        // The when must be exhaustive over SearchAction, so any new subtype needs a branch here;
        // each branch copies its fields one-to-one.
        setState(
            when (action) {
                is SearchAction.ProcessOneShotSearch ->
                    PlanningAction.ProcessOneShotSearch(action.departureLocation, action.arrivalLocation, action.departureDateTime)
                is SearchAction.ProcessOneShotSearchFromGoogleMaps ->
                    PlanningAction.ProcessOneShotSearchFromGoogleMaps(action.pickup, action.dropOff)
                is SearchAction.SuggestRequestsSending ->
                    PlanningAction.SuggestRequestsSending(action.lanriNoId, action.isDriving)
            }
        )
    }
}
