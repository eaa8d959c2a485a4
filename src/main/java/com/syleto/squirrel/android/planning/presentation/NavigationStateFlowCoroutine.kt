/*
 * Links the banner view model's navigation flow to the fragment: a NavigationStateFlowCollector's
 * emit calls forwardNavigationStateFlow, which passes each BannerEvent to
 * onNavigationStateChanged.
 */
package com.syleto.squirrel.android.planning.presentation

import Ja.BannerEvent

/**
 * Collects the navigation states of the banner view model; the flow never completes.
 */
internal object NavigationStateFlowCoroutine{
        /**
         * Unlike the banner and header states, this flow is collected directly, without v().
         */
        suspend fun observe(fragment: PlanningFragment) {
            val viewModel = PlanningFragment.bannerViewModelOf(fragment)
            viewModel.bannerNavigationStateFlow().collect(
                NavigationStateFlowCollector(fragment)
            )
        }

        suspend fun forwardNavigationStateFlow(fragment: PlanningFragment,event: BannerEvent) {
            updateNavigationStateFlow(fragment,event)
        }

    private suspend fun updateNavigationStateFlow(fragment: PlanningFragment,event: BannerEvent){
        fragment.onNavigationStateChanged(event)
    }
}
