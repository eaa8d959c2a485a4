/*
 * Builds route and zone map presenters from a map host and layers, and finds or installs the
 * fragment that hosts the map in an activity's map container. getMapContainer caches the fragment
 * in a field, so later calls reuse it instead of searching again. When the container holds no
 * FragmentMapHost, a new MapFragment is created and swapped into the container from an activity
 * lifecycle observer.
 */
package com.syleto.squirrel.common.maps.displaymap

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.map.FragmentMapHost
import app.map.MapHost
import app.routemap.LocatedAddress
import app.routemap.RouteMapController
import app.routemap.ZoneRouteMapPresenter
import com.syleto.squirrel.common.BaseActivity
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Path
import com.syleto.squirrel.common.model.Zone
import map.layer.CircleLayer
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import maps.MapFragment
import lifecycle.ActivityLifecycleListener

class DisplayMapHelper {
    /**
     * Filled by the first getMapContainer call and reused afterwards, which ties one helper to one
     * activity's container.
     */
    private var fragment: Fragment? = null

    fun createLegMapLayers(mapContainer: MapHost, markersMapLayer: RectangleLayer<LocatedAddress>, legPolylineMapLayer: PolylineLayer<Leg>): RouteMapController {
        return RouteMapController(mapContainer, markersMapLayer, legPolylineMapLayer)
    }

    fun createPathMapLayers(mapContainer: MapHost, circleMapLayer: CircleLayer<Zone>, polylineMapLayer: PolylineLayer<Path>, markersMapLayer: RectangleLayer<LocatedAddress>): ZoneRouteMapPresenter {
        return ZoneRouteMapPresenter(mapContainer, circleMapLayer, polylineMapLayer, markersMapLayer)
    }

    fun getMapContainer(activity: BaseActivity<*>): MapHost {
        if (fragment == null) {
            fragment = activity.supportFragmentManager.findFragmentById(CommonViewIds.mapContainer)
        }
        // Also true when a fragment of another type was found in the container, which then gets
        // replaced.
        if (fragment !is FragmentMapHost) {
            fragment = MapFragment()
            // The replace transaction runs from the observer's onCreate callback, not during this
            // call.
            activity.addLifecycleObserver(object : ActivityLifecycleListener {
                override fun onCreate(savedInstanceState: Bundle?) {
                    activity.supportFragmentManager.beginTransaction().replace(CommonViewIds.mapContainer, (fragment as FragmentMapHost).fragment).commit()
                }

                override fun onDestroy() {}
            })
        }
        // Throws ClassCastException if the fragment is not a MapHost.
        return fragment as MapHost
    }

    fun asMapActivity(activity: Activity): BaseActivity<*> {
        // Unchecked cast: an activity that does not extend BaseActivity throws ClassCastException.
        return activity as BaseActivity<*>
    }
}
