package carpool.details

import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds

/**
 * Sealed set of camera instructions: fit bounds, move to a point at a zoom level, set bottom
 * padding, or center on the user.
 */
sealed interface MapCameraCommand {
    data class UpdateCameraBounds(val cameraBounds: LatLngBounds) : MapCameraCommand
    data class UpdateCameraLatLng(val cameraLatLng: LatLng, val zoomLevel: Float) : MapCameraCommand
    data class UpdateCameraBottomPadding(val cameraBottomPadding: Int) : MapCameraCommand
    data object CenterCameraOnUserLocation : MapCameraCommand
}
