/*
 * Builds a CarpoolerLocationMarker for a given map controller, sharing one location source and
 * photo downloader across every marker.
 */
package app.routemap

import imagepicker.PhotoDownloader
import trip.request.location.TripRequestLocationSource

class CarpoolerLocationMarkerFactory(
    private val getCoriderLocation: TripRequestLocationSource,
    private val photoDownloader: PhotoDownloader,
) {

    fun createLocationMarker(mapHandler: RouteMapController): CarpoolerLocationMarker {
        return CarpoolerLocationMarker(mapHandler, getCoriderLocation, photoDownloader)
    }
}
