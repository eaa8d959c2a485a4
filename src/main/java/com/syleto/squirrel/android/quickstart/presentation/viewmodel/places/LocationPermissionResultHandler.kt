/*
 * Reacts to a location permission result by driving the view model. A granted permission leads to
 * an availability check, and only an available position emits locationAvailable. Every other path
 * tracks an analytics event and emits an error message. The handler keeps no state of its own, and
 * everything goes through the passed model.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import resources.StringResources

internal class LocationPermissionResultHandler(
    private val granted: Boolean,
    private val model: DropOffPlaceViewModel,
) {
    suspend fun handle() {
        when {
            // - Location permission granted: check if position is available
            granted -> {
                val result =
                    model.locationAvailabilityChecker.check()
                if (result.isAvailable) {
                    model.locationAvailable.emit(Unit)
                } else {
                    // In both failure branches, analytics tracking runs before the error message
                    // is emitted.
                    model.analyticsTracker.trackLocationUnavailable()
                    model.errorMessages.emit(StringResources.locationUnavailableError)
                }
            }

            // - Location permission denied
            else -> {
                model.analyticsTracker.trackLocationPermissionDenied()
                model.errorMessages.emit(StringResources.locationPermissionDeniedError)
            }
        }
    }
}
