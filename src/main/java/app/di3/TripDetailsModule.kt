/*
 * Builds the trip route screen's view model and fills the route activity's members by hand.
 * viewModels maps the view model class to a maker that receives the screen's SavedStateHandle.
 * Only when that maker runs does it fetch the network from the application context, so no network
 * object is touched until the view model is requested. inject takes the target together with the
 * activity it runs in, because the alerter, the navigator and the map renderers are all built over
 * that activity.
 */
package app.di3

import android.app.Activity
import android.content.Context
import app.flags3.TripRouteViewModel
import app.routemap.AddressMarkerRenderer
import app.routemap.PathMapControllerFactory
import app.routemap.PathRenderer
import app.talvenor.lanrino.RemoteLanriNoApiFactory
import com.syleto.squirrel.android.triproute.presentation.ui.TripRouteActivity
import com.syleto.squirrel.android.triproute.presentation.ui.TripRouteActivityMembersInjector
import kotlinx.coroutines.Dispatchers
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import maps.SphericalGeometry
import referral.navigation.ActivityTripRequestNavigator
import trip.repository.LanriNoRepository

/**
 * Creates the trip-details screens' dependencies and view models: the trip route map
 * (TripRouteActivity). AppComponents.ActivityLevel hands these screens here.
 */
object TripDetailsModule {

    /** The trip-details screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        TripRouteViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // The repository gets the network's Retrofit-made API, its call handler and
            // Dispatchers.Default to run on.
            TripRouteViewModel(
                LanriNoRepository(RemoteLanriNoApiFactory.createApi(network.retrofit), network.talveNorApiCallHandler, Dispatchers.Default),
                handle,
            )
        },
    )

    @JvmStatic
    fun inject(target: TripRouteActivity, activity: Activity) {
        TripRouteActivityMembersInjector.injectAlerterHandler(
            target, MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity)),
        )
        TripRouteActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
        // One geometry instance feeds both the marker rectangles and the route polyline, so both
        // layers place their points with the same geometry.
        val geometry = SphericalGeometry()
        TripRouteActivityMembersInjector.injectRouteMapFactory(
            target,
            PathMapControllerFactory(
                RectangleLayer(geometry, AddressMarkerRenderer(activity)),
                PolylineLayer(geometry, PathRenderer(activity)),
            ),
        )
    }
}
