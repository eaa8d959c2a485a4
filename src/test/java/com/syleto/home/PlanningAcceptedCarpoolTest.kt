/*
 * Drives the home screen under Robolectric against backend state seeded through BackendRule, with
 * a driver's trip whose one request is accepted, and checks where the planning tab's taps lead.
 * Each test seeds the backend first and only then builds BottomBarActivity, so the screen's first
 * load already sees the seeded records. The parcelable extra of the activity the tap starts is
 * then compared by equality with the expected navigation input.
 */
package com.syleto.home

import androidx.compose.ui.semantics.SemanticsActions
import app.carpool.navigation.CalneVanContract
import app.navigation8.LiveCarpoolNavigationContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ShadowFirebaseApp
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.tap
import testsupport.ComposeScreens.text
import testsupport.awaitStartedActivity

/** The planning tab shows a trip whose single carpool is accepted with that carpool's card, which opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PlanningAcceptedCarpoolTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun planningWithOneAcceptedCarpoolShowsItsCardThatOpensTheCarpool() {
        backend.driversTripWithRequests("ACCEPTED")
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitText(home, "Gare de Lyon → La Défense")
        // The card is matched by its full merged text and clicked through its OnClick semantics
        // action; the lookup throws if the node has no such action, and action!! throws if the
        // action is null.
        awaitNode(home) { it.text() == "8:00 AM · Marie · €2.10" }.config[SemanticsActions.OnClick].action!!.invoke()
        // "to-work" is the trip instance key that the second test also writes to, and "r0" is the
        // request id the card must pass on.
        assertEquals(CalneVanContract.Input("to-work", "r0"), awaitStartedActivity(home).getParcelableExtra<CalneVanContract.Input>("extra_navigation_input"))
    }

    @Test
    fun aStartedCarpoolOffersToDeclareItsPickUpOnTheLiveScreen() {
        // single() fails unless exactly one request was seeded, and that request's passenger id is
        // what the live screen must receive.
        val passenger = backend.driversTripWithRequests("ACCEPTED").single().get("passenger").asString
        // Flagging the seeded trip instance as started is what turns the planning card into the
        // live prompt awaited below.
        backend.server.state.collection("trip_instances").getValue("to-work").addProperty("started", true)
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitText(home, "Your carpool has started")
        tap(home, "Declare the pick-up")
        // Besides the request id and passenger, the expected input fixes three more arguments that
        // the started intent must match exactly.
        assertEquals(
            LiveCarpoolNavigationContract.NavigationInput("r0", passenger, true, 1, true),
            awaitStartedActivity(home).getParcelableExtra<LiveCarpoolNavigationContract.NavigationInput>(LiveCarpoolNavigationContract.EXTRA_NAVIGATION_INPUT_LIVE),
        )
    }
}
