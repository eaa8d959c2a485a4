/*
 * Provider methods that wire map layers. Each layer pairs a GeoMath with a renderer built from a
 * Context, covering address rectangles, path and leg polylines, and zone circles. Every call
 * returns a new instance, and nothing is cached here.
 */
package app.routemap

import android.content.Context
import app.geo.GeoMath
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Path
import com.syleto.squirrel.common.model.Zone
import map.layer.CircleLayer
import map.layer.PolylineLayer
import map.layer.RectangleLayer

class MapModule {

    fun provideAddressMarkerFactory(context: Context) = AddressMarkerRenderer(context)

    fun providePathPolylineFactory(context: Context) = PathRenderer(context)

    /**
     * The leg layer takes its renderer from the caller, such as one made by
     * provideLegPolylineRenderer.
     */
    fun provideLegPolylineSource(
        geoUtil: GeoMath,
        legPolylineFactoryPolylineFactory: LegPolylineRenderer
    ): PolylineLayer<Leg> =
        PolylineLayer(geoUtil, legPolylineFactoryPolylineFactory)

    fun provideLegPolylineRenderer(context: Context) = LegPolylineRenderer(context)

    /**
     * Address markers are drawn as rectangles for any LocatedAddress.
     */
    fun provideAddressMarkerSource(
        geoUtil: GeoMath,
        addressMarkerFactory: AddressMarkerRenderer
    ): RectangleLayer<LocatedAddress> = RectangleLayer(geoUtil, addressMarkerFactory)

    fun providePathPolylineSource(
        geoUtil: GeoMath,
        pathPolylineFactory: PathRenderer
    ): PolylineLayer<Path> = PolylineLayer(geoUtil, pathPolylineFactory)

    fun provideZoneCircleFactory(context: Context) = ZoneRenderer(context)

    fun provideZoneCircleSource(
        geoUtil: GeoMath,
        zoneCircleFactory: ZoneRenderer
    ): CircleLayer<Zone> = CircleLayer(geoUtil, zoneCircleFactory)
}
