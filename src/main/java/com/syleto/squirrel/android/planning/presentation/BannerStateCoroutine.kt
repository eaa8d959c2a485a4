package com.syleto.squirrel.android.planning.presentation

import Ja.BannerUiModel
import dp.v

/**
 * Collects the banner states of the banner view model and hands each one to the fragment.
 */
internal object BannerStateCoroutine{
    suspend fun observe(fragment: PlanningFragment) {
        val viewModel = PlanningFragment.bannerViewModelOf(fragment)
        // Suspends while collecting. Each state goes through BannerStateCollector back into
        // forwardBannerState, then to onBannerStateChange.
        viewModel.bannerStateFlow().v().collect(BannerStateCollector(fragment))
    }

    suspend fun forwardBannerState(fragment: PlanningFragment, state: BannerUiModel) {
        updateBannerState(fragment,state)
    }

    private suspend fun updateBannerState(
        fragment: PlanningFragment,
        state: BannerUiModel
    ){
        fragment.onBannerStateChange(state)
    }
}
