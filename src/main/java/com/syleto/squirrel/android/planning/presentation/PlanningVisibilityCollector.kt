/*
 * Adapts the planning visibility flow to the fragment: each emitted Boolean goes through
 * forwardPlanningVisibility to onPlanningVisibilityChange.
 */
package com.syleto.squirrel.android.planning.presentation

import dp.FlowCollector

class PlanningVisibilityCollector(
    private val fragment: PlanningFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handlePlanningVisibility(value)
    }
    private suspend fun handlePlanningVisibility(isVisible: Boolean) {
        PlanningVisibilityCoroutine.forwardPlanningVisibility(fragment,isVisible)
    }
}
