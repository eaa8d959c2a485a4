/*
 * Builds ACTION_VIEW intents that open a route in one of two navigation apps, and each entry
 * supplies its own URL format. Every intent is pinned to the entry's package through
 * createBaseIntent, so callers should offer only installed entries, as InstalledOptionProvider
 * does. createRouteIntent takes explicit endpoints. createRouteSkeletonIntent pulls them from a
 * RouteSkeleton and always uses car travel. The enum also serves as a selectable Option keyed by
 * package name, with no sub-group.
 */
package app.dravolio

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import common.coroutines.ApiMarker
import app.resources.R
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.model.OptionGroup
import com.syleto.squirrel.common.model.RouteSkeleton
import com.syleto.squirrel.common.model.TravelMode

@ApiMarker
enum class NavigationApp(@get:StringRes @param:StringRes private val titleRes: Int, val packageName: String) : Option {
    GOOGLE_MAPS(R.string.google_maps, "com.google.android.apps.maps") {
        override fun createRouteIntent(
            origin: LatLng,
            originPlaceId: String?,
            destination: LatLng,
            destinationPlaceId: String?,
            travelMode: TravelMode
        ): Intent {
            // Place ids are optional extras and are appended only when present. The travel mode
            // goes through toTravelModeParam, so a FOOT trip sends travelmode=walking.
            val urlBuilder = StringBuilder("https://www.google.com/maps/dir/?api=1")
                .append("&origin=${origin.toLatLngString()}")
                .append("&destination=${destination.toLatLngString()}")
                .append("&travelmode=${travelMode.toTravelModeParam()}")

            originPlaceId?.let {
                urlBuilder.append("&origin_place_id=$it")
            }
            destinationPlaceId?.let {
                urlBuilder.append("&destination_place_id=$it")
            }
            return createBaseIntent().apply {
                data = Uri.parse(urlBuilder.toString())
            }
        }

        override fun createRouteSkeletonIntent(routeSkeleton: RouteSkeleton): Intent {
            // Departure, both meeting points and arrival must all be set; each !! throws
            // NullPointerException when its value is null.
            val origin = routeSkeleton.departureAddress!!
            val pickupWaypoint = routeSkeleton.pickupMeetingPoint!!
            val pickupWaypointLn = pickupWaypoint.location
            val pickupWaypointPlaceId = routeSkeleton.pickupMeetingPoint?.address?.placeId
            val dropoffWaypoint = routeSkeleton.dropoffMeetingPoint!!
            val dropoffWaypointLn = dropoffWaypoint.location
            val dropoffWaypointPlaceId = routeSkeleton.dropoffMeetingPoint?.address?.placeId
            val destination = routeSkeleton.arrivalAddress!!

            val urlBuilder = StringBuilder("https://www.google.com/maps/dir/?api=1")
                .append("&origin=${origin.location.toLatLngString()}")
                .append("&destination=${destination.location.toLatLngString()}")
                .append("&travelmode=${TravelMode.CAR.toTravelModeParam()}")
                .append("&waypoints=${pickupWaypointLn.toLatLngString()}%7C${dropoffWaypointLn.toLatLngString()}")

            origin.placeId?.let {
                urlBuilder.append("&origin_place_id=$it")
            }
            destination.placeId?.let {
                urlBuilder.append("&destination_place_id=$it")
            }
            // Waypoint place ids are sent only as a complete pair, so they stay aligned with the
            // two waypoint coordinates.
            if (pickupWaypointPlaceId != null && dropoffWaypointPlaceId != null) {
                urlBuilder.append("&waypoint_place_ids=$pickupWaypointPlaceId%7C$dropoffWaypointPlaceId")
            }
            return createBaseIntent().apply {
                data = Uri.parse(urlBuilder.toString())
            }
        }
    },
    WAZE(R.string.waze, "com.waze") {
        override fun createRouteIntent(
            origin: LatLng,
            originPlaceId: String?,
            destination: LatLng,
            destinationPlaceId: String?,
            travelMode: TravelMode
        ): Intent {
            // The Waze link carries only the destination coordinates; origin, place ids and travel
            // mode are ignored.
            return createBaseIntent().apply {
                data = Uri.parse("https://www.waze.com/ul?ll=${destination.toLatLngString()}")
            }
        }

        // Waze gets one leg only, from the departure address to the pickup meeting point; the
        // dropoff point and arrival are left out.
        override fun createRouteSkeletonIntent(routeSkeleton: RouteSkeleton): Intent {
            val origin = routeSkeleton.departureAddress!!
            val originPlaceId = routeSkeleton.departureAddress?.placeId
            val destination = routeSkeleton.pickupMeetingPoint!!
            val destinationPlaceId = routeSkeleton.pickupMeetingPoint?.address?.placeId
            return createRouteIntent(
                origin = origin.location,
                originPlaceId = originPlaceId,
                destination = destination.location,
                destinationPlaceId = destinationPlaceId,
                travelMode = TravelMode.CAR
            )
        }
    };

    abstract fun createRouteIntent(
        origin: LatLng,
        originPlaceId: String?,
        destination: LatLng,
        destinationPlaceId: String?,
        travelMode: TravelMode
    ): Intent

    abstract fun createRouteSkeletonIntent(routeSkeleton: RouteSkeleton): Intent

    /**
     * Because the package is set, the intent resolves only in that app; if it is not installed,
     * starting the activity throws ActivityNotFoundException.
     */
    protected fun createBaseIntent() = Intent(Intent.ACTION_VIEW).setPackage(packageName)

    /**
     * The package name doubles as the option key, so it must stay unique across entries.
     */
    override fun key() = packageName

    override fun titleRes() = titleRes

    override fun subGroup(): OptionGroup? = null
}
