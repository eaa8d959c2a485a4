/*
 * Holds one markers layer and one polyline layer and hands the same two instances to every
 * PathMapController it creates.
 */
package app.routemap

import com.syleto.squirrel.common.model.Path
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import app.map.MapHost

class PathMapControllerFactory(
    private val markersLayer: RectangleLayer<LocatedAddress>,
    private val polylineMapLayer: PolylineLayer<Path>
) {

    fun create(mapView: MapHost): PathMapController {
        return PathMapController(mapView, markersLayer, polylineMapLayer)
    }
}
