package com.syleto.squirrel.android.planning.presentation

import permissions.AppPermission
import permissions.PermissionUtils

/**
 * Checks whether fine location permission is available in the fragment's context and reports that
 * boolean to the navigation view model on each call.
 */
internal suspend fun LegacyPlanningFragment.applyAvailableLocationPermission() {
    navigationViewModel.onAvailableLocationPermissionStatus(
        PermissionUtils.isAccessFineLocationAvailable(
            requireContext(),
            AppPermission.Location.FINE
        )
    )
}
