/*
 * Checks how NavigationUriBuilder turns an origin, a destination, waypoints and a travel mode into
 * a view intent for the chosen navigation app, and how an activity's startNavigation launches the
 * result. Waze gets a link to the destination only. Google Maps gets a directions link with every
 * place that is given, and place ids appear only where they are not null. If Waze is not installed
 * and activity checks are on, nothing starts.
 */
package app.navigation3

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.navigation3.NavigationUriBuilder.Input
import app.network3.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationUriBuilderTest {
    /**
     * Only home has a place id, which decides which id parameters the Google Maps link gets.
     */
    private val home = Input.Place(GeoPoint(48.85, 2.35), "home-id")
    private val office = Input.Place(GeoPoint(48.9, 2.25), null)
    private val stop = Input.Place(GeoPoint(48.87, 2.3), null)

    @Test
    fun chosenAppIsOpenedOnTheRouteToTheDestination() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The expected Waze link carries only the destination, so the origin home does not appear
        // in it.
        val result = NavigationUriBuilder().resolve(NavigationApp.WAZE, Input(home, office, null, Input.TravelMode.DRIVING))

        activity.startNavigation(result)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("com.waze", started.`package`)
        assertEquals("https://www.waze.com/ul?ll=48.9,2.25&navigate=yes", started.dataString)
    }

    @Test
    fun aNavigationAppThatIsNotInstalledOpensNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With activity checks on and no activity for the Waze package, no started activity should
        // be recorded.
        shadowOf(activity.application).checkActivities(true)
        val result = NavigationUriBuilder().resolve(NavigationApp.WAZE, Input(home, office, null, Input.TravelMode.DRIVING))

        activity.startNavigation(result)

        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun googleMapsRouteLeavesOutMissingPlaceIdsAndKeepsWaypoints() {
        // The waypoints stop and home are joined in order by an encoded pipe (%7C).
        // waypoint_place_ids lists only home-id, because stop has no id. The travel mode is
        // written in lower case.
        val result = NavigationUriBuilder().resolve(NavigationApp.GOOGLE_MAPS, Input(home, office, listOf(stop, home), Input.TravelMode.WALKING))

        assertEquals("com.google.android.apps.maps", result.packageName)
        assertEquals(
            "https://www.google.com/maps/dir/?api=1&origin=48.85,2.35&origin_place_id=home-id&destination=48.9,2.25" +
                "&waypoints=48.87,2.3%7C48.85,2.35&waypoint_place_ids=home-id&travelmode=walking",
            result.data.toString()
        )
        // A null origin and an empty waypoint list drop the origin, origin_place_id, waypoints and
        // waypoint_place_ids parameters entirely.
        val noWaypoints = NavigationUriBuilder().resolve(NavigationApp.GOOGLE_MAPS, Input(null, office, emptyList(), Input.TravelMode.DRIVING))
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=48.9,2.25&travelmode=driving", noWaypoints.data.toString())
    }
}
