/*
 * Builds DisplayLineMapActivity under Robolectric in two ways. One test builds it from a route
 * intent and checks its binding type, the fragment hosting the map and that Up finishes it. The
 * other builds it with no extras and a shadowed map fragment, and checks that the presenter still
 * runs its route callback. Firebase is shadowed for the whole class so the activity can start
 * without real Firebase services.
 */
package com.syleto.squirrel.common.maps.displaymap

import android.content.Intent
import android.os.Looper
import app.map.FragmentMapHost
import app.ui.databinding.ToolbarFrameBinding
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.model.Route
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import testsupport.ShadowFirebaseApp
import testsupport.ShadowMapFragment

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class DisplayLineMapActivityTest {

    @Test
    fun theLineMapBindsItsLayoutHostsTheMapAndUpClosesIt() {
        // The extras RouteMapController.openLineMap puts on the intent.
        val route = Route("route-1", "Line", "Gare - Bureau", null, emptyList())
        // The extra key must be the one the activity reads back. The holder wraps the route with
        // two null arguments.
        val intent = Intent(RuntimeEnvironment.getApplication(), DisplayLineMapActivity::class.java)
            .putExtra("display_line_map_data_holder", DisplayLineMapDataHolder.create(route, null, null))
        // setup() runs the activity through create, start and resume, so its fragment is attached
        // before the checks.
        val activity = Robolectric.buildActivity(DisplayLineMapActivity::class.java, intent).setup().get()

        assertTrue(activity.binding is ToolbarFrameBinding)
        assertTrue(activity.supportFragmentManager.findFragmentById(CommonViewIds.mapContainer) is FragmentMapHost)
        // android.R.id.home is the Up item's id. RoboMenuItem lets the test pass it to
        // onOptionsItemSelected without inflating a menu.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(shadows = [ShadowMapFragment::class], instrumentedPackages = ["maps"])
    fun aRouteShownWithoutZoomingStillCallsTheMapCallback() {
        val activity = Robolectric.buildActivity(DisplayLineMapActivity::class.java).setup().get()
        val route = Route("route-1", "Line", "Gare - Bureau", null, emptyList())

        var called = false
        activity.mapPresenter.showRouteWithOptions({ called = true }, route, true, false)
        // The callback may run from a posted message, so the main looper is drained before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(called)
    }
}
