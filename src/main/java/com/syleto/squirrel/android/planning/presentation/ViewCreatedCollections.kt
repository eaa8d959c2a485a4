/*
 * Starts each state collection, the permission check and the pull-to-refresh setup in its own
 * coroutine within the given scope.
 */
package com.syleto.squirrel.android.planning.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each suspending collect would hold its coroutine until the flow ends, so launching them one per
 * coroutine lets all eleven run concurrently; cancelling the scope cancels every one of them.
 */
internal fun LegacyPlanningFragment.launchViewCreatedCollections(coroutineScope: CoroutineScope) {
    coroutineScope.launch {
        collectBannerStates()
    }
    coroutineScope.launch {
        collectQuickStartStates()
    }
    coroutineScope.launch {
        collectQuickStartCarpoolerStates()
    }
    coroutineScope.launch {
        collectQuickStartCarpoolerSelectedStates()
    }
    coroutineScope.launch {
        collectQuickStartCarpoolerDeletionStates()
    }
    coroutineScope.launch {
        collectScheduleAddingCardStates()
    }
    coroutineScope.launch {
        collectPlanningStates()
    }
    coroutineScope.launch {
        collectHeaderStates()
    }
    coroutineScope.launch {
        applyAvailableLocationPermission()
    }
    coroutineScope.launch {
        collectNavigationStates()
    }
    coroutineScope.launch {
        pullToRefreshViewModelOnViewCreated()
    }
}
