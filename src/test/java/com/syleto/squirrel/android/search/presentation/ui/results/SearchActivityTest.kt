package com.syleto.squirrel.android.search.presentation.ui.results

import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.semantics.SemanticsActions
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import navigation.contracts.SearchContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.tap
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.driversTripWithAPassengerToFind
import testsupport.startResolved

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SearchActivityTest {
    @get:Rule val backend = BackendRule()

    // The planning tab's search-results button of a driven trip opens the search, which lists the passengers
    // the backend finds on the same route and day, under the identity check banner the user's check state asks for.
    @Test
    fun thePlanningsSearchButtonListsTheTripsPassengers() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.driversTripWithAPassengerToFind()
        backend.server.state.collection("identity_check")[user.uuid] = JsonObject().apply { addProperty("banner_level", "HIGH") }
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(home) { it.text() == "See the 1 passengers available" }.parent!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        val intent = awaitStartedActivity(home)
        val search = startResolved(intent)

        awaitText(search, "1 passengers available")
        awaitText(search, "Camille")
        awaitText(search, "Check your identity to carpool with more members.")
    }

    // The results' header opens the time picker on the trip's departure; the time picked becomes the trip's, and the
    // results are searched again for it.
    @Test
    fun theHeaderChangesTheTripsTimeAndTheResultsFollowIt() {
        backend.driversTripWithAPassengerToFind()
        ShadowChoreographer.setPaused(true)
        val search = startResolved(SearchContract().createIntent(RuntimeEnvironment.getApplication(), SearchContract.SearchInput.CustomSearch("to-work")))
        awaitText(search, "08:00")

        tap(search, "1 passengers available")
        val picker = awaitMain("the time picker") { ShadowDialog.getLatestDialog() as? TimePickerDialog }
        picker.updateTime(9, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitText(search, "09:30")
        assertEquals("09:30", backend.server.state.collection("trip_instances").getValue("to-work").get("departure_time").asString.take(5))
    }
}
