/*
 * Drives the home's planning tab against the simulated backend, seeded with one driving trip
 * instance for the signed-in user. Each test first waits for Compose text or nodes. It then acts
 * through the view model's trip options, through a node's OnClick semantics action, or through an
 * alert dialog's positive button. The checks cover both the screen and the backend's stored
 * instance: the listed trip, a skip, opening the carpooler search, and a leave-now that either
 * succeeds or is refused.
 */
package com.syleto.home

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.carpool.quickstart.PlanningUiState
import app.planning.PlanningTripUiModel
import com.google.gson.JsonObject
import androidx.compose.ui.semantics.SemanticsActions
import navigation.contracts.SearchContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import planning.viewmodel.PlanningViewModel
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text

/** The home's planning tab lists the user's planned trips from GET /1/planning, under their day. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomePlanningTabTest {
    @get:Rule val backend = BackendRule()

    /**
     * Stores the instance under the id to-work, and pauses the choreographer last so frames stay
     * paused before any activity is built. Returns the user's uuid.
     */
    private fun signedInUserWithTrip(): String {
        val user = backend.signIn()
        backend.server.state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", "Home"); addProperty("to", "Work"); addProperty("day", "2026-12-17")
        }
        ShadowChoreographer.setPaused(true)
        return user.uuid
    }

    @Test
    fun planningTabListsThePlannedTrip() {
        signedInUserWithTrip()
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        // Switching to chat and back to planning means the trip must still show after the tab is
        // selected again.
        home.requireViewById<TextView>(R.id.tab_chat).performClick()
        home.requireViewById<TextView>(R.id.tab_planning).performClick()

        // The heading is the instance's day, shown with its weekday and month name. The trip line
        // joins from and to with an arrow.
        awaitText(home, "Thursday 17 December")
        awaitText(home, "Home → Work")
    }

    @Test
    fun skippingATripFromItsOptionsCancelsItAndTheReloadedPlanningSaysSo() {
        signedInUserWithTrip()
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        // Waiting for the trip first means the view model's state already holds its content when
        // it is read below.
        awaitText(home, "Home → Work")

        // The view model is taken from the activity's view model store.
        val planning = ViewModelProvider(home)[PlanningViewModel::class.java]
        // The cast and the two single() calls fail the test unless the content is Enabled with
        // exactly one day entry holding exactly one trip.
        val trip = (planning.state.value.content as PlanningUiState.Content.Enabled).entries.single().trips.single()
        // The option is found by its resolved label and its handler is called directly, without
        // opening the options menu.
        trip.options!!.items.single { it.labelRes.resolve(home) == "Skip this trip" }.onClick()

        awaitText(home, "Trip skipped")
        // The stored instance on the backend must now carry cancelled set to true.
        assertTrue(backend.server.state.collection("trip_instances").getValue("to-work").get("cancelled").asBoolean)
    }

    @Test
    fun theTripsSearchResultsButtonOpensTheSearchForItsCarpoolers() {
        signedInUserWithTrip()
        // A second instance, on the same route and day but owned by another user and not driving,
        // is the one passenger that the button label counts.
        backend.server.state.collection("trip_instances")["a-passenger"] = JsonObject().apply {
            addProperty("user", "someone-else"); addProperty("driver", false)
            addProperty("from", "Home"); addProperty("to", "Work"); addProperty("day", "2026-12-17")
        }
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        // The click action sits on the parent of the matched text node, not on the text node
        // itself.
        val button = awaitNode(home) { it.text() == "See the 1 passengers available" }.parent!!
        button.config[SemanticsActions.OnClick].action!!.invoke()
        // awaitNode is used only as a wait here: its predicate ignores the node and checks whether
        // the home has started an activity.
        awaitNode(home) { shadowOf(home).peekNextStartedActivity() != null }

        val search = shadowOf(home).nextStartedActivity
        assertEquals("daily.navigation.SEARCH", search.action)
        assertEquals(
            SearchContract.SearchInput.CustomSearch("to-work"),
            search.getParcelableExtra<SearchContract.SearchInput>("extra_navigation_input"),
        )
    }

    @Test
    fun leavingNowAfterConfirmingStartsTheTripOnTheServer() {
        signedInUserWithTrip()
        val trip = backend.server.state.collection("trip_instances").getValue("to-work")
        // The flag is set on the stored object before the home loads, so the trip offers Leave
        // now.
        trip.addProperty("start_now_allowed", true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(home) { it.text() == "Leave now" }.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The confirmation dialog has to exist before its positive button is clicked.
        awaitNode(home) { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The test passes once the server sets started on that same stored object.
        awaitNode(home) { trip.get("started")?.asBoolean == true }
    }

    @Test
    fun aRefusedLeaveNowReloadsThePlanningAndEndsTheActionsLoading() {
        signedInUserWithTrip()
        val trip = backend.server.state.collection("trip_instances").getValue("to-work")
        trip.addProperty("start_now_allowed", true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(home) { it.text() == "Leave now" }.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        awaitNode(home) { ShadowDialog.getLatestDialog() != null }
        // Skipped meanwhile, the trip's start is refused.
        trip.addProperty("cancelled", true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // After the refused start, the planning reloads and shows the cancellation set on the
        // server meanwhile.
        awaitText(home, "Trip skipped")
        val planning = ViewModelProvider(home)[PlanningViewModel::class.java]
        val actions = (planning.state.value.content as PlanningUiState.Content.Enabled).entries.single().trips.single().actions
        // && binds tighter than ||, so each action type is paired with its own isLoading. No
        // Generic or StartNow action may still be loading.
        assertTrue(actions.none { it is PlanningTripUiModel.PlanningAction.Generic && it.isLoading || it is PlanningTripUiModel.PlanningAction.StartNow && it.isLoading })
    }
}
