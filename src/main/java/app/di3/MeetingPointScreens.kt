/*
 * Wires a ChangeMeetingPointActivity by hand in one call. A single map host, taken from the
 * target, goes to two places: the route map controller and the base map controller. As a result,
 * the route, the zone circles, the meeting-point markers and the carpooler marker all share that
 * host. The presenter is built last. It reads meeting points through a remote provider made from
 * the network's tokens and its Gson Retrofit. Every object is created fresh on each call, and the
 * object keeps no state between calls.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import app.lifecycle.MvpActivityMembersInjector
import app.meetingpoint.di.ChangeMeetingPointModule
import app.meetingpoint.di.MeetingPointNetModule
import app.routemap.MapModule
import com.syleto.squirrel.common.maps.displaymap.BaseMapMembersInjector
import com.syleto.squirrel.common.maps.displaymap.DisplayMapHelper
import com.syleto.squirrel.meetingpoint.ChangeMeetingPointActivity
import com.syleto.squirrel.meetingpoint.ChangeMeetingPointActivityMembersInjector
import com.syleto.squirrel.meetingpoint.MeetingPointPresenter
import javax.inject.Provider
import maps.SphericalGeometry
import meetingpoint2.MeetingPointAnalytics
import referral.navigation.ActivityTripRequestNavigator

/**
 * The meeting-point change screens (pickup and drop-off): their map host, zone and meeting-point
 * layers, route, carpooler marker and presenter over the authenticated network stack.
 */
object MeetingPointScreens {

    @JvmStatic
    fun inject(target: ChangeMeetingPointActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        // This host object is passed to the route map factory just below and again to
        // injectMapController, so both controllers work on the same container.
        val mapHost = DisplayMapHelper().getMapContainer(target)
        // routeMap serves two roles. It is the route handler injected below, and it is the anchor
        // the carpooler location marker is created over.
        val routeMap = LiveScreensModule.routeMapControllerFactory(activity).create(mapHost)
        val mapModule = MapModule()
        val changeModule = ChangeMeetingPointModule()
        ChangeMeetingPointActivityMembersInjector.injectCircleMapLayer(
            target, mapModule.provideZoneCircleSource(SphericalGeometry(), mapModule.provideZoneCircleFactory(activity)),
        )
        ChangeMeetingPointActivityMembersInjector.injectDisplayRouteMapHandler(target, routeMap)
        ChangeMeetingPointActivityMembersInjector.injectMeetingPointsMapLayer(
            target, changeModule.provideChangeMeetingPoint(SphericalGeometry(), changeModule.provideChangeMeetingPointMarkerFactory()),
        )
        ChangeMeetingPointActivityMembersInjector.injectTracker(target, MeetingPointAnalytics(analyticsTracker))
        BaseMapMembersInjector.injectMapController(target, mapHost)
        // The location marker is made from routeMap, so routeMap must exist before this line runs.
        BaseMapMembersInjector.injectMapRenderer(target, LiveScreensModule.carpoolerLocationMarkerFactory(activity).createLocationMarker(routeMap))
        val network = TalveNorNetwork.get(activity.applicationContext)
        val netModule = MeetingPointNetModule()
        // The remote provider combines the network's tokens with an edge service built on the Gson
        // Retrofit.
        val remote = netModule.provideMeetingPointNetProvider(network.tokens, netModule.provideMeetingPointEdgeService(network.gsonRetrofit))
        // The Provider lambda returns the same remote on every get(), so the meeting-point
        // provider never creates a second one. The activity and the presenter each get their own
        // MeetingPointAnalytics over the same tracker.
        MvpActivityMembersInjector.injectPresenter(
            target,
            MeetingPointPresenter(
                ActivityTripRequestNavigator(activity), netModule.provideMeetingPointProvider(Provider { remote }),
                MeetingPointAnalytics(analyticsTracker),
            ),
        )
    }
}
