/*
 * Drives the itinerary change end to end against the fake backend from BackendRule. A signed-in
 * driver's trip instance is seeded and the home screen shows it. The trip's "Change the itinerary"
 * option then launches ChooseRouteForTripActivity, and picking the second suggested route and
 * confirming must store that route's id. The route screen is built from the intent the home
 * actually started, so its launch arguments are the real ones. Loading and saving are awaited
 * through awaitMain and waitUntil rather than assumed done.
 */
package com.syleto.squirrel.chooseroute

import android.app.Activity
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.carpool.quickstart.PlanningUiState
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import planning.viewmodel.PlanningViewModel
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The planning's "Change the itinerary" opens the route choice of the trip; the picked route is saved and the screen answers OK. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChooseRouteForTripTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun changingATripsItineraryFromThePlanningSavesThePickedRoute() {
        val user = backend.signIn()
        // Seeds the trip under id "to-work" with driver true. The saved route is read back under
        // the same key at the end.
        backend.server.state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        // Frame callbacks stay paused from here on, starting before the home activity is created.
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        awaitText(home, "Gare de Lyon → La Défense")

        val planning = ViewModelProvider(home)[PlanningViewModel::class.java]
        // Reads the planning state the home's view model already holds. The cast and single()
        // calls require Enabled content with exactly one entry holding exactly one trip; otherwise
        // the test fails here.
        val trip = (planning.state.value.content as PlanningUiState.Content.Enabled).entries.single().trips.single()
        // The option is found by its resolved label rather than by position. Its onClick starts
        // the route choice from the home activity.
        trip.options!!.items.single { it.labelRes.resolve(home) == "Change the itinerary" }.onClick()
        val screen = Robolectric.buildActivity(ChooseRouteForTripActivity::class.java, awaitStartedActivity(home)).setup().get()

        // Waits until the recycler has laid out exactly two rows; any other count returns null and
        // keeps waiting.
        val rows = awaitMain("the suggested routes") {
            screen.findViewById<RecyclerView>(R.id.choose_route_recycler_view)?.children?.toList()?.takeIf { it.size == 2 }
        }
        assertEquals(listOf("Gare de Lyon - La Défense", "Via Place de la Bastille"), rows.map { it.requireViewById<TextView>(R.id.item_route_footer).text.toString() })
        // Selects the second row, "Via Place de la Bastille", whose id is expected below as
        // via-place-bastille.
        rows[1].performClick()
        screen.requireViewById<TextView>(R.id.choose_route_confirm_button).performClick()

        // The screen finishes once the pick is confirmed, and only then are the result code and
        // the stored route ids checked.
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("via-place-bastille", backend.server.state.collection("trip_routes").getValue("to-work").getAsJsonArray("route_ids").single().asString)
    }
}
