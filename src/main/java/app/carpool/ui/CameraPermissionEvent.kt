package app.carpool.ui

/**
 * What the photo check's intro screen does after a camera permission check: go on to the camera,
 * ask for the permission (again), or send the user to the app settings once it is denied.
 */
sealed interface CameraPermissionEvent {
    data object Granted : CameraPermissionEvent
    data object ShowRationale : CameraPermissionEvent
    data object Denied : CameraPermissionEvent
}
