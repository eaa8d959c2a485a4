/*
 * Routes header states into the fragment: observe collects the flow passed through v() with a
 * HeaderStateCollector, and forwardHeaderState hands each state on to onHeaderStateChange.
 */
package com.syleto.squirrel.android.planning.presentation

import Ja.HeaderUiModel
import dp.v

/**
 * Collects the header states of the planning header view model.
 */
internal object HeaderStateCoroutine {

    /**
     * Suspends until the collection ends, so nothing after this call runs meanwhile.
     */
    suspend fun observe(fragment: PlanningFragment) {
        val viewModel = PlanningFragment.planningHeaderViewModelOf(fragment)
        viewModel.headerStateFlow().v().collect(HeaderStateCollector(fragment))
    }

    suspend fun forwardHeaderState(fragment: PlanningFragment, state: HeaderUiModel) {
        updateHeaderState(fragment,state)
    }

    private suspend fun updateHeaderState(fragment: PlanningFragment, state: HeaderUiModel){
        fragment.onHeaderStateChange(state)
    }
}
