/*
 * Covers TripRouteActivity in two cases. The first seeds one driver trip for the user and opens
 * the home. It reaches the trip through the PlanningViewModel and calls its "See the itinerary"
 * option, then builds the started route screen and waits for its ViewModel to leave Loading. It
 * expects coordinates, a hidden loader and the toolbar click to finish the screen. The second
 * opens the route screen directly for a trip owned by someone else and expects the route error
 * state.
 */
package com.syleto.squirrel.android.triproute.presentation.ui

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.auth.result.AuthResult
import app.flags3.TripRouteViewModel
import app.quickstart.common.ExtraResourceIds
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import trip.route.TripRouteContract
import app.carpool.quickstart.PlanningUiState
import com.syleto.home.BottomBarActivity
import org.robolectric.shadows.ShadowChoreographer
import planning.viewmodel.PlanningViewModel
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class TripRouteActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun seeingATripsItineraryFromThePlanningShowsItsRouteAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("trip_instances")["instance-1"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true); addProperty("day", "2026-12-17")
            addProperty("from", "place-gare-lyon"); addProperty("to", "La Défense")
        }
        ShadowChoreographer.setPaused(true)
        // The home is built without an intent. The awaited text joins the seeded from and to with
        // an arrow, which shows the trip row is on screen.
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        awaitText(home, "place-gare-lyon → La Défense")

        val planning = ViewModelProvider(home)[PlanningViewModel::class.java]
        // The cast and both single() calls fail the test unless planning is enabled with exactly
        // one entry holding exactly one trip.
        val trip = (planning.state.value.content as PlanningUiState.Content.Enabled).entries.single().trips.single()
        // The option is matched by its resolved label text, and its onClick is called directly
        // instead of through the UI.
        trip.options!!.items.single { it.labelRes.resolve(home) == "See the itinerary" }.onClick()
        // awaitNode serves only as a wait here: its predicate ignores the node and peeks, without
        // consuming, until the home has started an activity.
        awaitNode(home) { shadowOf(home).peekNextStartedActivity() != null }

        // nextStartedActivity consumes the intent that the peek saw.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(TripRouteActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(TripRouteActivity::class.java, intent).setup().get()
        val state = ViewModelProvider(activity)[TripRouteViewModel::class.java].state
        // return@repeat ends only the current round, so the loop always runs 200 rounds. Once the
        // state leaves Loading, the remaining rounds only idle the main looper and skip the 25 ms
        // sleep, which caps the sleeping near 5 s.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state.value !is AuthResult.Loading) return@repeat
            Thread.sleep(25)
        }

        // Any state other than Success fails here with a ClassCastException.
        val success = state.value as AuthResult.Success
        // Coordinates are compared within a tolerance of 1e-6.
        assertEquals(48.8443, success.startAddress.location.latitude, 1e-6)
        assertEquals(2.2380, success.endAddress.location.longitude, 1e-6)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tripRouteLoader)!!.visibility)
        // A click on the toolbar view itself is expected to finish the activity.
        activity.findViewById<View>(R.id.tripRouteToolbar)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anotherUsersTripInstanceShowsTheRouteError() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("trip_instances")["instance-2"] = JsonObject().apply {
            // The owner is a uuid other than the signed-in user's, which is the condition this
            // test expects to produce the error.
            addProperty("user", "someone-else"); addProperty("from", "place-gare-lyon"); addProperty("to", "place-bastille")
        }

        // The intent comes straight from the contract with the instance id, skipping the home.
        val intent = TripRouteContract().createIntent(app, TripRouteContract.Input("instance-2"))
        val activity = Robolectric.buildActivity(TripRouteActivity::class.java, intent).setup().get()
        val state = ViewModelProvider(activity)[TripRouteViewModel::class.java].state
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state.value !is AuthResult.Loading) return@repeat
            Thread.sleep(25)
        }

        // The state is compared whole against a new Error, so it must match, resource id included.
        assertEquals(AuthResult.Error(ExtraResourceIds.tripRouteError), state.value)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tripRouteLoader)!!.visibility)
    }
}
