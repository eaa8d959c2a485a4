/*
 * Calls onResume on the fragment's navigation view model; nothing is collected or returned.
 */
package com.syleto.squirrel.android.planning.presentation

internal object ClearNavigationCoroutine {

    suspend fun clear(fragment: PlanningFragment) {
        val navigationViewModel = PlanningFragment.navigationViewModelOf(fragment)
        navigationViewModel.onResume()
    }
}
