/*
 * Drives the fragment's planning visibility: observe collects the planning view model's flow with
 * a PlanningVisibilityCollector, and each Boolean returns here via forwardPlanningVisibility.
 */
package com.syleto.squirrel.android.planning.presentation

internal object PlanningVisibilityCoroutine {

    /**
     * Collects the planning visibility of the planning view model; the flow never completes.
     */
    suspend fun observe(fragment: PlanningFragment) {
        val viewModel = PlanningFragment.planningViewModelOf(fragment)
        val sharedFlow = viewModel.planningVisibilityFlow()
        sharedFlow.collect(
            PlanningVisibilityCollector(fragment)
        )
    }

    /**
     * Not private, so the collector can reach it; the private step below makes the one call into
     * the fragment.
     */
    suspend fun forwardPlanningVisibility(fragment: PlanningFragment, isVisible: Boolean) {
        updatePlanningVisibility(fragment,isVisible)
    }

    private suspend fun updatePlanningVisibility(fragment: PlanningFragment,isVisible: Boolean){
        fragment.onPlanningVisibilityChange(isVisible)
    }
}
