/*
 * Keeps one markers layer and one legs layer and passes the same two instances to every
 * RouteMapController it creates.
 */
package app.routemap

import com.syleto.squirrel.common.model.Leg
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import app.map.MapHost

class RouteMapControllerFactory(
    private val markersLayer: RectangleLayer<LocatedAddress>,
    private val legsMapLayer: PolylineLayer<Leg>
) {

    fun create(mapView: MapHost): RouteMapController {
        return RouteMapController(
            mapView, markersLayer, legsMapLayer
        )
    }
}
