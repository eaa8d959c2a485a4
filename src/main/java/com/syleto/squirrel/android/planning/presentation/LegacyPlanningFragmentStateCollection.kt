package com.syleto.squirrel.android.planning.presentation

import kotlinx.coroutines.flow.filterNotNull

// Forwards every banner state to the fragment.
internal suspend fun LegacyPlanningFragment.collectBannerStates() =
  bannerViewModel.state.filterNotNull().collect(BannerStateCollector(this))

// Never returns: the navigation state is a SharedFlow.
internal suspend fun LegacyPlanningFragment.collectNavigationStates() =
    navigationViewModel.navigationState.collect(NavigationStateCollector(this))

/**
 * Not suspending, so it can be called outside a coroutine.
 */
internal fun LegacyPlanningFragment.refreshNavigation() = navigationViewModel.refresh()
