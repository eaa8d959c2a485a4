package app.content2

/** The location permission level the live status is asked for (sent as the geolocation sharing mode). */
sealed interface PermissionState {
    data object NotGranted : PermissionState
    data object PartiallyGranted : PermissionState
    data object FullyGranted : PermissionState
}
