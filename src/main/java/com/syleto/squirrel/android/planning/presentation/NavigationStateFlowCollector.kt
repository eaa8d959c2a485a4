package com.syleto.squirrel.android.planning.presentation

import Ja.BannerEvent
import dp.FlowCollector

/**
 * Forwards the navigation states of the banner view model to the fragment.
 */
class NavigationStateFlowCollector(
    private val fragment: PlanningFragment
) : FlowCollector<BannerEvent> {
    /**
     * Shares onNavigationStateChanged with NavigationViewModelStateCollector, so banner and
     * navigation events reach the same handler.
     */
    override suspend fun emit(value: BannerEvent) {
        handleNavigationStateFlow(value)
    }

    private suspend fun handleNavigationStateFlow(event: BannerEvent) {
        NavigationStateFlowCoroutine.forwardNavigationStateFlow(fragment,event)
    }
}
