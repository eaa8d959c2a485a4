/*
 * Runs the schedule creation to its route confirmation, switching Monday off on the schedule step
 * through the block given to confirmFirstSuggestedRoute. It then reads the commute the server
 * stored and checks Monday's entry against a day left untouched.
 */
package com.syleto.squirrel.trip.creation

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.confirmFirstSuggestedRoute

/** The schedule creation's schedule step (after the places): a day switched off there is sent with the commute (POST 1/trip/replace). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexScheduleStepTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theScheduleChosenIsSentWithTheCommute() {
        val user = backend.signIn(phoneToken = "phone-token-1")

        // The block runs on the schedule step. It waits until all seven day rows exist, then picks
        // Monday's row by its label text; single fails if no row or more than one row matches.
        confirmFirstSuggestedRoute { schedule ->
            val monday = awaitMain("the day rows") { schedule.binding.actionsLayout.children.toList().takeIf { it.size == 7 } }
                .single { it.requireViewById<TextView>(R.id.weekday).text == schedule.getString(R.string.schedule_day_monday) }
            monday.requireViewById<SwitchCompat>(R.id.switch_one).performClick()
        }

        // Indexing returns null while no commute is stored, so awaitMain keeps waiting instead of
        // failing as getValue would.
        val departure = awaitMain("the stored commute") { backend.server.state.collection("commute_trips")[user.uuid] }.getAsJsonObject("departure_trip")
        val entries = departure.getAsJsonArray("schedule_entries").map { it.asJsonObject }.associateBy { it.get("recurring_day").asString }
        assertEquals(false, entries.getValue("MONDAY").get("enabled").asBoolean)
        // Tuesday keeps its starting values, enabled at 08:00:00Z, which shows that only Monday
        // was changed.
        assertEquals(listOf(true, "08:00:00Z"), entries.getValue("TUESDAY").let { listOf(it.get("enabled").asBoolean, it.get("time").asString) })
    }
}
