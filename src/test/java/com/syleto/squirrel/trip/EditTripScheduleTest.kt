package com.syleto.squirrel.trip

import analytics.tracking.AnalyticsTracker
import backend.BackendState
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.semantics.SemanticsActions
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import session.SessionManager
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The planning's schedule headline opens the schedule edition; a day switched off is saved by POST 1/trip/replace. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class EditTripScheduleTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun switchingOffADayFromThePlanningsScheduleEditionReplacesTheTrip() {
        val user = signedInCommuter(backend)
        ShadowChoreographer.setPaused(true)
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(bottomBar) { it.text() == "My schedule" }.config[SemanticsActions.OnClick].action!!.invoke()
        val edition = Robolectric.buildActivity(EditTripScheduleActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        val days = awaitMain("the day rows") { edition.findViewById<ViewGroup>(R.id.actions_layout)?.takeIf { it.childCount == 7 } }
        val monday = (0 until 7).map(days::getChildAt).single { it.requireViewById<TextView>(R.id.weekday).text == edition.getString(R.string.schedule_day_monday) }
        monday.requireViewById<SwitchCompat>(R.id.switch_one).performClick()
        edition.requireViewById<TextView>(R.id.confirm_button).performClick()

        waitUntil { edition.isFinishing }
        val departure = backend.server.state.collection("commute_trips").getValue(user.uuid).getAsJsonObject("departure_trip")
        val mondayEntry = departure.getAsJsonArray("schedule_entries").map { it.asJsonObject }.single { it.get("recurring_day").asString == "MONDAY" }
        assertEquals(false, mondayEntry.get("enabled").asBoolean)
        assertEquals("to-work", departure.get("uuid").asString)
    }

    companion object {
        private fun address(placeId: String, type: String) = JsonObject().apply {
            addProperty("place_id", placeId); addProperty("type", type); addProperty("line1", placeId)
            add("location", JsonObject().apply { addProperty("latitude", 48.85); addProperty("longitude", 2.35) })
        }

        private fun trip(uuid: String, from: JsonObject, to: JsonObject, time: String) = JsonObject().apply {
            addProperty("uuid", uuid); addProperty("type", "COMMUTE_TRIP"); addProperty("user_uuid", "me")
            add("departure_address", from); add("arrival_address", to)
            addProperty("route_polyline", "line"); addProperty("driving", true)
            add("schedule_entries", JsonArray().apply {
                listOf("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY").forEach { day ->
                    add(JsonObject().apply { addProperty("recurring_day", day); addProperty("time", time); addProperty("enabled", true) })
                }
            })
        }

        /** A signed-in user with a weekday commute (home 08:00, back 17:00) and one trip instance, so the planning shows "My schedule". */
        fun signedInCommuter(backend: BackendRule): BackendState.User {
            val app = RuntimeEnvironment.getApplication()
            val user = backend.server.state.signIn("+33612345678")
            val session = SessionManager(
                ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
                AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
            )
            session.saveUser(user.uuid, user.token)
            backend.server.state.collection("phone_number_tokens")["phone-token-1"] = JsonObject().apply { addProperty("phone", user.phone) }
            session.setPhoneNumberToken("phone-token-1")
            val home = address("home-place", "HOME")
            val work = address("work-place", "WORK")
            backend.server.state.collection("commute_trips")[user.uuid] = JsonObject().apply {
                add("departure_trip", trip("to-work", home, work, "08:00"))
                add("return_trip", trip("to-home", work, home, "17:00"))
            }
            backend.server.state.collection("trip_instances")["to-work"] = JsonObject().apply {
                addProperty("user", user.uuid); addProperty("driver", true)
                addProperty("from", "Home"); addProperty("to", "Work"); addProperty("day", "2026-12-17")
            }
            return user
        }
    }
}
