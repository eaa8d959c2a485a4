/*
 * Shows one path on a map host with markers for its start and end addresses, then zooms to fit.
 * showPath stores the path and hides the map view. When the map is ready, it detaches and
 * reattaches both layers before filling them. computeBounds supplies the area that the inherited
 * zoom uses.
 */
package app.routemap

import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Path
import extensions.runAfterLayout
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import app.map.MapController
import app.map.MapHost

class PathMapController(
    mapContainer: MapHost,
    private val markersLayer: RectangleLayer<LocatedAddress>,
    private val polylineMapLayer: PolylineLayer<Path>
) : BaseMapDelegate(mapContainer, listOf(markersLayer, polylineMapLayer)) {

    private var path: Path? = null

    fun showPath(
        mapCallback: MapHost.OnMapReadyListener?,
        startAddress: Address?,
        endAddress: Address?,
        path: Path?
    ) {
        setAutoFollow(true)
        // A null path, or one equal to the stored path, ends the call. Repeating it with the same
        // path changes nothing, even if the addresses differ.
        if (path != null && path != this.path) {
            this.path = path
            if (isMapView) {
                mapView.alpha = 0f
            }
            map.setOnMapReadyListener {
                if (markersLayer.isAttached) {
                    markersLayer.detach()
                }
                if (polylineMapLayer.isAttached) {
                    polylineMapLayer.detach()
                }

                // attach layers
                markersLayer.attach(it)
                polylineMapLayer.attach(it)
                markersLayer.addItems(listOf(startAddress, endAddress))
                polylineMapLayer.addPolylines(listOf(path))
                // A map view zooms only after layout; other hosts zoom at once.
                if (isMapView) {
                    mapView.runAfterLayout {
                        zoomToBounds(it, mapCallback)
                    }
                } else {
                    zoomToBounds(it, mapCallback)
                }
            }
        }
    }

    /**
     * Union of the currently visible bounds and the marker rectangle, so the result always covers
     * both.
     */
    override fun computeBounds(mapWrapper: MapController): LatLngBounds {
        val boundBuilder = LatLngBounds.Builder()
        boundBuilder.include(mapWrapper.bounds)
        boundBuilder.include(markersLayer.computeRectBounds())
        return boundBuilder.build()
    }
}
