package app.carpool.ui

import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds

/**
 * A camera move the live map is asked for.
 */
sealed interface CameraCommand {
    data object CenterCameraOnUserLocation : CameraCommand
    data class CenterCameraOnLocation(val latLng: LatLng) : CameraCommand
    data class UpdateCameraBounds(val bounds: LatLngBounds) : CameraCommand
    data class UpdateCameraBottomPadding(val padding: Int) : CameraCommand
}
