package com.syleto.squirrel.android.planning.presentation

import Z7.Permission
import Z7.PermissionChecker

/**
 * Resolves the permission status with the fragment's context and reports it to the navigation view model.
 */
internal object ResolveMessageCoroutine{
    suspend fun resolve(fragment: PlanningFragment) {
        val navigationViewModel = PlanningFragment.navigationViewModelOf(fragment)
        // requireContext throws if the fragment is not attached, so call this only while it is
        // attached.
        val context = fragment.requireContext()
        val status = PermissionChecker.getStatus(
            context, Permission.Location
        )
        navigationViewModel.onAvailableLocationPermissionStatus(status)
    }
}
