/*
 * Builds a driver's trip instance and one accepted request by hand in the server state, then opens
 * the carpool details for that request. The departure time change is driven through its dialog
 * fragment. The test polls the same JsonObject it put in the state, so the written time is seen
 * without reading the collection again.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.app.Dialog
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.carpool.navigation.CalneVanContract
import app.dravolio.TripChangeTimeDialog
import app.ids.ViewIds
import com.google.gson.JsonObject
import com.syleto.android.ui.timepicker.FlexTimePicker
import app.dravolio.TripRequestKeys
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanDepartureTimeTest {
    @get:Rule val backend = BackendRule()

    // The details' departure button (shown when the trip instance offers the change) opens the time dialog; the
    // confirmed time is sent to the stand-in, which stores it on the trip instance.
    @Test
    fun departureButtonChangesTheTripsDepartureTime() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val driver = backend.signIn()
        // Finds a place in the server state by its first address line; first throws if none
        // matches, so the names used here must exist there.
        fun place(line1: String) = state.collection("places").values.first { it.get("line1")?.asString == line1 }
        val instance = JsonObject().apply {
            // The day is set two days ahead, so the trip lies in the future whatever day the test
            // runs.
            addProperty("user", driver.uuid); addProperty("driver", true); addProperty("departure_time_editable", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", LocalDate.now().plusDays(2).toString())
        }
        // The instance is stored under to-work, the id the screen's input names below.
        state.collection("trip_instances")["to-work"] = instance
        val passenger = state.signIn("+33687654322").apply { profile.addProperty("first_name", "Paul") }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("uuid", "r1"); addProperty("trip_instance", "to-work")
            addProperty("driver", driver.uuid); addProperty("passenger", passenger.uuid)
            // Pickup and dropoff reuse the place objects matched to the instance's from and to
            // names.
            addProperty("status", "ACCEPTED"); add("pickup", place("Gare de Lyon")); add("dropoff", place("La Défense"))
        }
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            CalneVanActivity::class.java, CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r1")),
        ).setup().get()

        // Polls until the action button is shown and its label contains " at ", which the test
        // takes as the departure label.
        awaitMain("the departure button") {
            screen.findViewById<Button>(ViewIds.actionButton)
                ?.takeIf { it.isShown && it.text.contains(" at ") }
        }.performClick()
        // The dialog fragment is found by its class-name tag and its dialog cast to AlertDialog;
        // the result stays null until both exist.
        val dialog = awaitMain("the time dialog") {
            (screen.supportFragmentManager.findFragmentByTag(TripChangeTimeDialog::class.java.name) as? TripChangeTimeDialog)?.dialog as? AlertDialog
        }
        // Sets 9:30 on the picker directly instead of scrolling it.
        dialog.findViewById<FlexTimePicker>(TripRequestKeys.timePicker)!!.apply { hour = 9; minute = 30 }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()

        // Only the prefix is checked, so stored values such as 09:30 or 09:30:00 both pass.
        waitUntil { instance.get("departure_time")?.asString?.startsWith("09:30") == true }
    }
}
