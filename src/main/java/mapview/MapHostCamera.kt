package mapview

import app.map.MapHost
import camera.CameraUpdate

/**
 * Moves the camera of the host's map, once that map is ready.
 */
fun MapHost.moveCamera(cameraUpdate: CameraUpdate) {
    setOnMapReadyListener { it.moveCamera(cameraUpdate) }
}
