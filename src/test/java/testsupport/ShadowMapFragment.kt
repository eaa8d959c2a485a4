package testsupport

import android.os.Handler
import android.os.Looper
import app.map.MapController
import app.map.MapHost
import app.map.overlay.Circle
import app.map.overlay.CircleOptions
import app.map.overlay.GroundOverlay
import app.map.overlay.MarkerOptions
import app.map.overlay.Polyline
import app.map.overlay.PolylineOptions
import java.lang.reflect.Proxy
import maps.MapFragment
import mapview.MapDelegate
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's map host (maps.MapFragment) without the map SDK's renderer, which needs Play services
 * (Robolectric has none, so the SDK never hands its map). As the SDK's getMapAsync, the map comes
 * in a main-thread message the first time (once the host's pending transaction has attached it),
 * then at once; its MapController draws into [polylines], [markers] and [circles], which keep what is on the
 * map (removed overlays leave). Needs instrumentedPackages "maps".
 */
@Implements(MapFragment::class)
class ShadowMapFragment {
    val polylines = mutableListOf<PolylineOptions>()
    val markers = mutableListOf<MarkerOptions>()
    val circles = mutableListOf<CircleOptions>()
    private val markerOverlays = mutableMapOf<MarkerOptions, GroundOverlay>()
    private var markerClick: MapController.OnMarkerClickListener? = null
    private var ready = false
    private val controller by lazy {
        MapController(proxy(MapDelegate::class.java) { name, args ->
            when (name) {
                "addPolyline" -> (args[0] as PolylineOptions).let { overlay(polylines, it, Polyline::class.java, null, it.points) }
                "addMarker" -> (args[0] as MarkerOptions).let { options ->
                    (overlay(markers, options, GroundOverlay::class.java, options.position, null) as GroundOverlay).also { markerOverlays[options] = it }
                }
                "addCircle" -> (args[0] as CircleOptions).let { overlay(circles, it, Circle::class.java, it.center, null) }
                "setOnMarkerClickListener" -> { markerClick = args[0] as MapController.OnMarkerClickListener; null }
                else -> null
            }
        })
    }

    @Implementation
    fun setOnMapReadyListener(listener: MapHost.OnMapReadyListener) {
        if (ready) listener.onMapReady(controller)
        else Handler(Looper.getMainLooper()).post { ready = true; listener.onMapReady(controller) }
    }

    @Implementation
    fun getMap(): MapController? = controller.takeIf { ready }

    /** Taps the shown marker at [position], as the map's marker click does. */
    fun tapMarker(position: com.syleto.location.model.LatLng): Boolean =
        markerClick!!.onMarkerClick(markerOverlays.getValue(markers.last { it.position == position }))

    private fun <T> overlay(shown: MutableList<T>, options: T, type: Class<*>, position: Any?, points: Any?): Any {
        shown += options
        val id = "overlay-${System.identityHashCode(options)}"
        return proxy(type) { name, _ ->
            when (name) {
                "remove" -> shown.remove(options).let { null }
                "getId" -> id
                "getPosition" -> position
                "getPoints" -> points
                else -> null
            }
        }
    }

    /** [answer] gives a method's result by name; null gives the return type's zero. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "${type.simpleName}@${System.identityHashCode(self)}"
                else -> answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        } as T
}
