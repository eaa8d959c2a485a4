/*
 * Same path for the navigation view model: a NavigationViewModelStateCollector's emit calls
 * forwardNavigationViewModelState, ending in onNavigationStateChanged.
 */
package com.syleto.squirrel.android.planning.presentation

import Ja.BannerEvent

/**
 * Collects the navigation states of the navigation view model; the flow never completes.
 */
internal object NavigationViewModelStateCoroutine {
    suspend fun observe(fragment: PlanningFragment) {
        val viewModel = PlanningFragment.navigationViewModelOf(fragment)
        val eventFlow = viewModel.navigationStateFlow()
        eventFlow.collect(
            NavigationViewModelStateCollector(fragment)
        )
        }

    /**
     * This and NavigationStateFlowCoroutine feed one fragment handler, so BannerEvents from both
     * view models arrive at the same method.
     */
    suspend fun forwardNavigationViewModelState(fragment: PlanningFragment, event: BannerEvent){
        updateNavigationViewModelState(fragment,event)
    }

    private suspend fun updateNavigationViewModelState(fragment: PlanningFragment, event: BannerEvent) {
        fragment.onNavigationStateChanged(event)
    }
}
