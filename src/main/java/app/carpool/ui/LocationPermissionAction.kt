/*
 * Closed set of location permission steps: check the permission, or open app or location settings.
 */
package app.carpool.ui

sealed interface LocationPermissionAction {

    data object CheckLocationPermission : LocationPermissionAction

    data object OpenAppSettings : LocationPermissionAction

    data object OpenLocationSettings : LocationPermissionAction
}
