/*
 * Drives the map side of the trip summary. Taps on timeline items move the camera, report
 * selections to the listener, or hand a leg or the whole route to an external navigation app. Each
 * emitted summary model configures the map through the route map controller, keeps the map object
 * once it is ready and wires the two floating buttons. With exactly one installed navigation app
 * the intent starts at once. With several, the route is parked in a pending field and a chooser
 * sheet is shown; onOptionSelected later builds the intent for the chosen app.
 */
package app.tripsummary

import android.content.ActivityNotFoundException
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.binding.TripRequestBinding
import app.itinerary.LegProvider
import app.itinerary.LocationProvider
import app.itinerary.TimelineStopItem
import app.itinerary.TitleItem
import app.map.MapController
import app.permission2.Permission
import app.permission2.isGranted
import app.quickstart.common.ExtraResourceIds
import app.routemap.RouteMapController
import app.dravolio.LegTimelineItem
import app.dravolio.NavigationApp
import app.dravolio.NavigationAppProvider
import camera.CameraBoundsUpdate
import camera.CameraUpdateLatLng
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import com.syleto.squirrel.common.model.RouteSkeleton
import com.syleto.squirrel.common.model.TravelMode
import com.syleto.squirrel.common.ui.OnSubOptionSelectedListener
import com.syleto.squirrel.common.ui.SubOptionFragment
import com.syleto.tally.TallyItem
import common.coroutines.AddressTriple
import resources.DimenIds

class NavigationRoutePresenter(
    dataBinding: TripRequestBinding,
    private val listener: TripSummaryEventsListener,
    private val navigationAppOpener: NavigationAppProvider,
    private val mapHandler: RouteMapController,
    private val childFragmentManager: FragmentManager
) : TripSummaryPresenter(listener.tripSummaryStream, dataBinding), OnSubOptionSelectedListener {
    private val mapPadding = context.resources.getDimensionPixelOffset(DimenIds.mapPadding)
    /**
     * Set only inside the getMapAsync callback; until then the camera helpers call nothing on it,
     * so early taps move no camera.
     */
    private var googleMap: MapController? = null
    private var topBehavior: CoordinatorLayout.Behavior<*>? = null
    private var bottomBehavior: CoordinatorLayout.Behavior<*>? = null
    /**
     * These hold the route or skeleton that is waiting for the user to pick an app in the chooser.
     * Each is cleared after its intent is started.
     */
    private var pendingRoute: AddressTriple<Address, Address, TravelMode>? = null
    private var pendingSkeleton: RouteSkeleton? = null

    init {
        (binding.fabSecondary.layoutParams as CoordinatorLayout.LayoutParams).behavior?.let {
            topBehavior = it
        }
        (binding.fabTertiary.layoutParams as CoordinatorLayout.LayoutParams).behavior?.let {
            bottomBehavior = it
        }
    }

    private fun animateToLatLng(latLng: LatLng) {
        bottomSheetBehavior.q(4)
        googleMap?.animateCamera(CameraUpdateLatLng(latLng, 17f))
    }

    /**
     * Frames the bounds with mapPadding on each side.
     */
    private fun animateToBounds(bounds: LatLngBounds) {
        bottomSheetBehavior.q(4)
        googleMap?.animateCamera(
            CameraBoundsUpdate(
                bounds = bounds,
                padding = mapPadding
            )
        )
    }

    private fun openNavigationApp(leg: Leg) {
        val locationList = mutableListOf<LatLng>()
            .apply { leg.departureAddress?.location?.let { add(it) } }
            .apply { leg.arrivalAddress?.location?.let { add(it) } }

        val navigationApps = navigationAppOpener.getInstalledApps()
        // Only locations that are present are collected, so the list has 0, 1 or 2 entries. With
        // fewer than 2, or with no installed app, the listener is asked to zoom to whatever points
        // exist, which may be an empty list.
        if (locationList.size != 2 || navigationApps.isEmpty()) {
            listener.zoomToPoints(locationList)
            return
        }

        val origin = locationList.first()
        val destination = locationList.last()
        val travelMode = leg.travelMode
        // With a single app it launches directly. If the route intent has no handler,
        // ActivityNotFoundException is caught and the app's plain launch intent is started
        // instead.
        if (navigationApps.size == 1) {
            navigationApps.first().apply {
                val appIntent = createRouteIntent(
                    origin,
                    leg.departureAddress?.placeId,
                    destination,
                    leg.arrivalAddress?.placeId,
                    travelMode
                )
                try {
                    context.startActivity(appIntent)
                } catch (e: ActivityNotFoundException) {
                    // fall back to launching the app itself
                    context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
                }
            }
        } else {
            // The size check above backs these !! operators: two collected locations mean both
            // addresses were non-null.
            pendingRoute = AddressTriple(leg.departureAddress!!, leg.arrivalAddress!!, travelMode)
            showAppChooser(navigationApps)
        }
    }

    private fun openNavigationAppForSkeleton(routeSkeleton: RouteSkeleton) {
        val navigationApps = navigationAppOpener.getInstalledApps()
        // With no installed app this returns without any feedback; there is no zoom fallback as in
        // openNavigationApp.
        if (navigationApps.isEmpty()) return

        if (navigationApps.size == 1) {
            navigationApps.first().apply {
                val appIntent = createRouteSkeletonIntent(routeSkeleton)
                context.startActivity(appIntent)
            }
        } else {
            pendingSkeleton = routeSkeleton
            showAppChooser(navigationApps)
        }
    }

    /**
     * The options sheet calls back into this presenter, which then reads the pending route or
     * skeleton stored just before this call.
     */
    private fun showAppChooser(apps: List<NavigationApp>) {
        val options = OptionGroup(ExtraResourceIds.navigationAppsTitle, apps)
        SubOptionFragment.newInstance(options)
            .apply { setListener(this@NavigationRoutePresenter) }
            .show(childFragmentManager, "APP_BOTTOM_SHEET")
    }

    override fun onSubOptionSelected(option: Option, arrivalAddress: Address, travelMode: TravelMode) {
        // no-op
    }

    /**
     * A pending leg route takes priority over a pending skeleton. Options that are not a
     * NavigationApp are ignored, and with nothing pending the selection does nothing.
     */
    override fun onOptionSelected(option: Option) {
        (option as? NavigationApp)?.run {
            val pendingRoute = pendingRoute
            if (pendingRoute != null) {
                val intent = createRouteIntent(
                    pendingRoute.first.location,
                    pendingRoute.first.placeId,
                    pendingRoute.second.location,
                    pendingRoute.second.placeId,
                    pendingRoute.third
                )
                context.startActivity(intent)
                this@NavigationRoutePresenter.pendingRoute = null
                return
            }
            val pendingSkeleton = pendingSkeleton
            if (pendingSkeleton != null) {
                val intent = createRouteSkeletonIntent(pendingSkeleton)
                context.startActivity(intent)
                this@NavigationRoutePresenter.pendingSkeleton = null
            }
        }
    }

    override fun bindTallyItem(tallyItem: TallyItem) {
        // Branches are tried from top to bottom and only the first matching type runs; items that
        // match none of them are ignored.
        when (tallyItem) {
            is TimelineStopItem -> {
                with(tallyItem.lineCardStyle) {
                    // Stops whose meeting point can be edited are left to ChangePointPresenter,
                    // which reacts to the same flags, so the camera stays put.
                    if (canEditPickupMeetingPoint || canEditDropoffMeetingPoint) {
                        // nothing to do here
                    } else {
                        animateToLatLng(tallyItem.latLng)
                    }
                }
            }
            is LegTimelineItem -> {
                animateToBounds(tallyItem.leg.bounds)
            }
            is LegProvider -> {
                openNavigationApp(tallyItem.leg)
            }
            is LocationProvider -> {
                val parentItem = tallyItem.parentItem!!
                // The index is the tapped item's position among the LocationProvider siblings
                // only. Example: for items [X, A, Y, B] where only A and B are LocationProvider,
                // tapping B gives 1. parentItem must be set, or the !! throws.
                val mapLocation = (0 until parentItem.itemCount)
                    .map { parentItem.getItem(it) }
                    .filterIsInstance<LocationProvider>()
                    .indexOf(tallyItem)

                listener.onPointSelected(mapLocation)
                animateToLatLng(tallyItem.latLng)
            }
            is TitleItem -> {
                listener.onMapItemClicked()
            }
        }
    }

    /**
     * Runs on the main thread for each emitted model. Each run registers the map callback and the
     * button listeners again, so the latest model's values are the ones in use.
     */
    override fun renderTripSummary(tripSummary: TripSummaryUiModel) {
        mapHandler.apply {
            applyPadding(tripSummary.themeRes)
            map.getMapAsync { googleMap ->
                this@NavigationRoutePresenter.googleMap = googleMap
                googleMap.setBuildingsEnabled(true)
                googleMap.setIndoorEnabled(true)
                // Without location permission, both the gesture setting and the secondary button
                // listener are skipped.
                if (context.isGranted(Permission.LocationPermission)) {
                    googleMap.setGesturesEnabled(tripSummary.isUserLocationOnMapEnabled, false)
                    binding.fabSecondary.setOnClickListener {
                        googleMap.stopAnimation()
                    }
                }
                binding.fabTertiary.setOnClickListener {
                    // The summary model itself is passed as the route skeleton, so this button
                    // hands the whole trip to the navigation app rather than a single leg.
                    openNavigationAppForSkeleton(tripSummary)
                }
            }
            val peekHeight = bottomSheetBehavior.j()
            // Shifts the map up by half of j(); for example, j() = 400 gives a translation of
            // -200f.
            binding.mapContainer.translationY = -peekHeight / 2f
            // The bottom padding adds k() to the normal padding. For example, k() = 300 and
            // mapPadding = 32 give 332.
            setPadding(mapPadding, mapPadding, mapPadding, bottomSheetBehavior.k() + mapPadding)

            // q is called with 6 only when l() does not already report 6, so repeated renders do
            // not repeat the call.
            if (bottomSheetBehavior.l() != 6) {
                bottomSheetBehavior.q(6)
            }
        }
    }
}
