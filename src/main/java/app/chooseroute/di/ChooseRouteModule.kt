/*
 * Builds the collaborators of the choose-route screen. The activity is cast to ChooseRouteView,
 * and its getAvailableRouteViewModels function reference feeds the adapter. A renderer built from
 * a Context feeds the polyline layer. The presenter then receives that layer, a marker layer and a
 * new map fragment.
 */
package app.chooseroute.di

import android.app.Activity
import android.content.Context
import app.geo.GeoMath
import app.map.FragmentMapHost
import app.routemap.LocatedAddress
import com.syleto.squirrel.chooseroute.ChooseRouteAdapter
import com.syleto.squirrel.chooseroute.ChooseRouteView
import com.syleto.squirrel.chooseroute.RouteMapPresenter
import com.syleto.squirrel.chooseroute.RoutePolylineRenderer
import com.syleto.squirrel.chooseroute.RouteViewModel
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import maps.MapFragment

class ChooseRouteModule {
    fun provideChooseRouteViewModel(chooseRouteViewModelProvider: ChooseRouteView): ChooseRouteAdapter {
        // The adapter gets a bound reference rather than a list, so each invocation asks the view
        // for its route view models at that moment.
        return ChooseRouteAdapter(routeViewModelsProvider = chooseRouteViewModelProvider::getAvailableRouteViewModels)
    }

    /**
     * Each call creates a separate map fragment instance.
     */
    fun provideMapContainer(): FragmentMapHost = MapFragment.newInstance()

    fun providePolylineLayer(
        geoUtil: GeoMath,
        factory: RoutePolylineRenderer
    ): PolylineLayer<RouteViewModel> = PolylineLayer(geoUtil, factory)

    fun provideRouteViewModelProvider(
        activity: Activity
    ): ChooseRouteView {
        // Any activity that does not implement ChooseRouteView fails at provision time with a
        // ClassCastException naming the activity's class.
        return when (activity) {
            is ChooseRouteView -> activity
            else -> throw ClassCastException(
                String.format("activity %s must implement RouteViewModelProvider", activity.javaClass.simpleName)
            )
        }
    }

    fun providePolylineFactory(
        context: Context
    ) = RoutePolylineRenderer(context)

    fun provideRouteMapPresenter(
        mapContainer: FragmentMapHost,
        markerLayer: RectangleLayer<LocatedAddress>,
        polyLayer: PolylineLayer<RouteViewModel>
    ) = RouteMapPresenter(
        container = mapContainer,
        markersMapLayer = markerLayer,
        pathsLayer = polyLayer
    )
}
