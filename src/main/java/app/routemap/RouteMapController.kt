/*
 * Draws a route on a map host: each leg becomes a polyline, selected addresses become markers, and
 * a marker's info window shows the matching leg time. showRouteWithOptions stores the route and
 * hides the view, then defers all drawing to the map-ready callback. That callback applies the
 * stored padding, rebuilds both layers, and then either zooms or reports ready. getLegTime,
 * openLineMap and the initial-camera hook all read the stored route, so showRouteWithOptions must
 * have run first.
 */
package app.routemap

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapActivity
import com.syleto.squirrel.common.maps.displaymap.DisplayLineMapDataHolder
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import errors.ThrowableUtils
import extensions.runAfterLayout
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import app.map.InfoWindowAdapter
import app.map.MapController
import app.map.MapHost
import app.map.overlay.GroundOverlay

class RouteMapController(
    mapView: MapHost,
    private val markersLayer: RectangleLayer<LocatedAddress>,
    private val legsMapLayer: PolylineLayer<Leg>
) : BaseMapDelegate(mapView, listOf(markersLayer, legsMapLayer)), InfoWindowAdapter {
    /**
     * Set by showRouteWithOptions. Other methods read it with !!, so those calls throw while it is
     * still null.
     */
    private var route: Route? = null

    /**
     * All four stay null until setPadding runs. The map-ready callback applies them only when none
     * of them is null.
     */
    private var paddingLeft: Int? = null
    private var paddingTop: Int? = null
    private var paddingRight: Int? = null
    private var paddingBottom: Int? = null

    override fun onInitialCameraLocation(point: LatLng) {
        super.onInitialCameraLocation(point)
        // Every initial camera location also launches the full line map screen for the stored
        // route.
        openLineMap()
    }

    fun openLineMap() {
        // display the whole map in another activity
        val context = map.context
        val intent = Intent(context, DisplayLineMapActivity::class.java)
        val displayLineMapDataHolder =
            DisplayLineMapDataHolder.create(
                route!!,
                null,
                null
            )
        intent.putExtra("display_line_map_data_holder", displayLineMapDataHolder)
        intent.putExtra("theme_res", padding)
        context.startActivity(intent)
    }

    override fun getInfoWindow(marker: GroundOverlay): View? {
        // A null leg time means no leg matched, and then no view is built.
        return getLegTime(marker)?.let {
            val wrapper = ContextThemeWrapper(map.context, padding)
            LayoutInflater.from(wrapper).inflate(LayoutIds.info_window_loupe, null).apply {
                findViewById<TextView>(CommonViewIds.loupe)?.text = CalendarUtil.formatTime(wrapper, it)
            }
        }
    }

    override fun getInfoContents(marker: GroundOverlay): View? {
        return null
    }

    /**
     * Matches by reference (===), not by equality. The first leg whose departure or arrival is the
     * very object behind the marker wins, so an address shared by two legs resolves to the earlier
     * leg.
     */
    private fun getLegTime(marker: GroundOverlay) = route!!.legs.find {
        (it.departureAddress === markersLayer.getItem(marker)) ||
            (it.arrivalAddress === markersLayer.getItem(marker))
    }
        ?.let {
            if (it.departureAddress === markersLayer.getItem(marker)) {
                it.departureDateTime
            } else {
                it.arrivalDateTime
            }
        }

    // ************************************************************************
    // Methods
    // ************************************************************************
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
    }

    fun showRoute(mapListener: MapHost.OnMapReadyListener?, route: Route) {
        showRouteWithOptions(mapListener, route)
    }

    /**
     * By default, LINE stops get markers and the map zooms to fit.
     */
    fun showRouteWithOptions(mapCallback: MapHost.OnMapReadyListener?, route: Route, displayLineMarkers: Boolean = true, zoomToBounds: Boolean = true) {
        // save route
        this.route = route
        setAutoFollow(true)

        if (isMapView) {
            // The view stays hidden until the map is ready; the no-zoom branch below sets alpha
            // back to 1.
            mapView.alpha = 0f
        }
        // keeps the caller's stack trace for errors raised later in the map callback
        val callSite = Throwable()
        map.setOnMapReadyListener {
            if (paddingTop != null && paddingLeft != null && paddingBottom != null && paddingRight != null) {
                it.setPadding(paddingLeft!!, paddingTop!!, paddingRight!!, paddingBottom!!)
            }

            // remove previous data
            if (markersLayer.isAttached) {
                markersLayer.detach()
            }
            if (legsMapLayer.isAttached) {
                legsMapLayer.detach()
            }

            // attach layers
            markersLayer.attach(it)
            legsMapLayer.attach(it)

            // generate markers
            val markers = mutableListOf<LocatedAddress>()
            // isFirstLeg turns false after the first LINE leg. Until then, each shown leg adds its
            // departure; afterwards, it adds its arrival. Example with legs FOOT, LINE, FOOT: if
            // displayLineMarkers is false, the markers are the first departure and the last
            // arrival. If it is true, they are the FOOT departure, the LINE departure, the LINE
            // arrival and the last arrival.
            var isFirstLeg = true
            route.legs.forEach { leg ->
                if (displayLineMarkers || leg.travelMode != TravelMode.LINE) {
                    if (isFirstLeg) {
                        markers.add(leg.departureAddress!!)
                    } else {
                        markers.add(leg.arrivalAddress!!)
                    }
                }
                if (leg.travelMode == TravelMode.LINE) {
                    if (displayLineMarkers) {
                        markers.add(leg.arrivalAddress!!)
                    }
                    isFirstLeg = false
                }
            }

            // generate polylines
            legsMapLayer.addPolylines(route.legs)
            markersLayer.addItems(markers)

            // presentation setup
            it.setInfoWindowAdapter(this)
            if (zoomToBounds) {
                try {
                    if (isMapView) {
                        mapView.runAfterLayout {
                            this@RouteMapController.zoomToBounds(it, mapCallback)
                        }
                    } else {
                        this@RouteMapController.zoomToBounds(it, mapCallback)
                    }
                } catch (e: Exception) {
                    // Rethrows with the saved call site chained in, so the trace names the caller
                    // of showRouteWithOptions.
                    throw RuntimeException(ThrowableUtils.chain(callSite, e))
                }
            } else {
                // Without the zoom, the map view is shown again and the caller told here.
                if (isMapView) {
                    mapView.alpha = 1f
                }
                mapCallback?.onMapReady(it)
            }
        }
    }

    /**
     * Covers both the currently visible bounds and all marker rectangles.
     */
    override fun computeBounds(mapWrapper: MapController): LatLngBounds {
        val boundBuilder = LatLngBounds.Builder()
        boundBuilder.include(mapWrapper.bounds)
        boundBuilder.include(markersLayer.computeRectBounds())
        return boundBuilder.build()
    }
}
