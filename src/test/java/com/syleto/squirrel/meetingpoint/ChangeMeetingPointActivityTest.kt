/*
 * Walks the pickup-change flow end to end. BackendRule's server gets one accepted request marked
 * for pickup editing on a LINE trip. The carpool details' change control is tapped and must open
 * ChangePickupMeetingPoint. There a marker is tapped on the shadowed map, the point's route is
 * awaited and the choice confirmed. The test checks the meeting point stored on the server, then
 * feeds the screen's result back to the details, which must show the new point. The qualifier
 * gives a 400 by 2000 dp screen to lay out on.
 */
package com.syleto.squirrel.meetingpoint

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.carpool.navigation.CalneVanContract
import com.syleto.location.model.LatLng
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ShadowFirebaseApp
import testsupport.ShadowMapFragment
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class, ShadowMapFragment::class], instrumentedPackages = ["com.google.firebase", "maps"], qualifiers = "w400dp-h2000dp")
class ChangeMeetingPointActivityTest {
    @get:Rule val backend = BackendRule()

    // The carpool details' "change the pick-up point" opens the pickup change screen; tapping a proposed
    // point and confirming stores it, and the details, given the result, show the new point.
    @Test
    fun editPickupOfTheCarpoolDetailsStoresTheChosenPoint() {
        val app = RuntimeEnvironment.getApplication()
        // Changes the single request from driversTripWithRequests before any screen loads it.
        backend.driversTripWithRequests("ACCEPTED").single().apply { addProperty("show_edit_pickup", true); addProperty("travel_mode", "LINE") }
        // r0 is also the key later read from the trip_requests collection.
        val detailsIntent = CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r0"))
        val details = Robolectric.buildActivity(CalneVanActivity::class.java, detailsIntent).setup().get()

        // The label itself may not be clickable, so the walk climbs its ancestors to the first
        // view that has a click listener.
        awaitMain("the edit action") { details.texts().firstOrNull { it.text == "Change the pick-up point" } }
            .parents().first { it.hasOnClickListeners() }.performClick()
        val intent = awaitStartedActivity(details)
        // The intent is resolved through the package manager, so an implicit intent passes as well
        // as an explicit one.
        assertEquals(ChangePickupMeetingPoint::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val change = Robolectric.buildActivity(ChangePickupMeetingPoint::class.java, intent).setup().get()
        // The screen's single fragment is the map. Its shadow records markers and lets the test
        // tap one.
        val map = Shadow.extract<ShadowMapFragment>(change.supportFragmentManager.fragments.single())
        val bastille = LatLng(48.8532, 2.3692)
        // Markers appear only after loading, so the test waits for one at these exact coordinates.
        waitUntil { map.markers.any { it.position == bastille } }
        map.tapMarker(bastille)
        // Confirm is clicked only once it is enabled and the subtitle names the tapped point.
        awaitMain("the route to the point") { change.binding.confirmButton.takeIf { it.isEnabled && change.binding.subtitleText.text == "Place de la Bastille" } }
            .performClick()
        waitUntil { change.isFinishing }

        assertEquals("place-bastille", backend.server.state.collection("trip_requests")["r0"]!!.get("pickup_meeting_point").asString)
        val result = shadowOf(change)
        // Activities built separately are not linked by Robolectric, so the finished screen's
        // result code and data are handed to the details by hand.
        shadowOf(details).receiveResult(intent, result.resultCode, result.resultIntent)
        awaitMain("the new pickup point") { details.texts().firstOrNull { it.text == "Place de la Bastille" } }
    }

    private fun Activity.allViews(): List<View> {
        // Depth-first walk returning each view followed by all of its descendants, starting from
        // the window's decor view.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        return window.decorView.all()
    }

    private fun Activity.texts(): List<TextView> = allViews().filterIsInstance<TextView>()

    /**
     * The view itself, then each ancestor that is a View. The sequence stops at the root, whose
     * parent is not a View.
     */
    private fun View.parents(): Sequence<View> = generateSequence(this) { it.parent as? View }
}
