package com.syleto.squirrel.android.planning.presentation

import Ja.BannerEvent
import dp.FlowCollector

/**
 * Forwards the navigation states of the navigation view model to the fragment.
 */
class NavigationViewModelStateCollector(
    private val fragment: PlanningFragment
) : FlowCollector<BannerEvent> {

    /**
     * Events from this view model and from the banner view model both end in
     * onNavigationStateChanged.
     */
    override suspend fun emit(value: BannerEvent) {
        handleNavigationViewModelState(value)
    }

    private suspend fun handleNavigationViewModelState(event: BannerEvent){
        NavigationViewModelStateCoroutine.forwardNavigationViewModelState(fragment,event)
    }
}
