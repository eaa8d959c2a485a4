/*
 * Follows the planning tab's card, for a driver's trip with two accepted requests, into the
 * accepted carpools screen. The card is a Compose node found by its combined text and clicked
 * through its semantics action. The launched intent's parcelable input is checked before the
 * screen is started from that intent.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import app.carpool.navigation.AcceptedCarpoolsContract
import com.syleto.home.BottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AcceptedCarpoolsActivityTest {
    @get:Rule val backend = BackendRule()

    // The planning tab's card of a trip with two accepted carpools (it shows the first) opens the
    // accepted carpools screen, which lists both passengers from the trip instance's requests on the backend.
    @Test
    fun acceptedCardOfThePlanningOpensTheListOfItsCarpools() {
        val app = RuntimeEnvironment.getApplication()
        // Seeds the backend with a driver's trip carrying two requests, both in ACCEPTED status.
        backend.driversTripWithRequests("ACCEPTED", "ACCEPTED")
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        // The card joins time, passenger and price with middle dots. Invoking its OnClick
        // semantics action calls the card's click handler directly.
        awaitNode(home) { it.text() == "8:00 AM · Marie · €2.10" }.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = awaitStartedActivity(home)
        // The expected input pairs the trip instance id with a flag and travels under the
        // extra_navigation_input key.
        assertEquals(AcceptedCarpoolsContract.Input("to-work", true), intent.getParcelableExtra<AcceptedCarpoolsContract.Input>("extra_navigation_input"))

        val screen = startResolved(intent)
        // Waits for the header, then for each passenger's name; the order of the two names is not
        // checked.
        awaitText(screen, "Your passengers")
        awaitText(screen, "Marie")
        awaitText(screen, "Paul")
    }
}
