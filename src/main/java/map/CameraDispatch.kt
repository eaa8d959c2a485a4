package map

import app.map.MapHost
import camera.CameraUpdate

/**
 * Moves this map's camera with [cameraUpdate] once the map is ready (at once when it already is).
 */
fun MapHost.dispatchCameraUpdate(cameraUpdate: CameraUpdate) {
    setOnMapReadyListener { mapController -> mapController.animateCamera(cameraUpdate) }
}
