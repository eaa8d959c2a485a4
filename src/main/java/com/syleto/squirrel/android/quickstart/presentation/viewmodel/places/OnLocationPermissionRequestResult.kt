/*
 * Reacts to a location-permission answer. A denial or an unavailable location is tracked and
 * reported as a persistent error; otherwise Unit is emitted on locationCheckEvents.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import resources.StringResources

suspend fun PickupPlaceViewModel.onLocationPermissionRequestResult(isGranted: Boolean) {
    if (!isGranted) {
        this.tracker.trackLocationPermissionDenied()
        this.persistentErrorEvents.emit(StringResources.locationPermissionDeniedMessage)
        // Returning here keeps the availability check from running when permission was denied.
        return
    }
    val result = this.locationAvailabilityChecker.checkLocationAvailability()
    if (result.isAvailable) {
        this.locationCheckEvents.emit(Unit)
    } else {
        this.tracker.trackLocationUnavailable()
        this.persistentErrorEvents.emit(StringResources.locationUnavailableMessage)
    }
}
