package com.syleto.home

import analytics.tracking.AnalyticsTracker
import androidx.compose.ui.semantics.SemanticsActions
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.squirrel.trip.EditTripScheduleActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation2.HomeContract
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
import testsupport.awaitStartedActivity

/** The settings tab's "Update my schedule" entry opens the schedule edition over the user's round trip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class SettingsScheduleUpdateTest {
    @get:Rule val backend = BackendRule()

    private fun address(placeId: String, type: String) = JsonObject().apply {
        addProperty("place_id", placeId); addProperty("type", type); addProperty("line1", placeId)
        add("location", JsonObject().apply { addProperty("latitude", 48.85); addProperty("longitude", 2.35) })
    }

    private fun trip(uuid: String, from: JsonObject, to: JsonObject) = JsonObject().apply {
        addProperty("uuid", uuid); addProperty("type", "COMMUTE_TRIP"); addProperty("user_uuid", "me")
        add("departure_address", from); add("arrival_address", to)
        addProperty("route_polyline", "line"); addProperty("driving", true)
        add("schedule_entries", JsonArray().apply {
            add(JsonObject().apply { addProperty("recurring_day", "MONDAY"); addProperty("time", "08:00"); addProperty("enabled", true) })
        })
    }

    @Test
    fun updateMyScheduleOpensTheScheduleEditionWithTheUsersRoundTrip() {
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
            add("departure_trip", trip("to-work", home, work))
            add("return_trip", trip("to-home", work, home))
        }
        ShadowChoreographer.setPaused(true)
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup().get()

        awaitNode(bottomBar) { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.text() == "Update my schedule" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val edition = Robolectric.buildActivity(EditTripScheduleActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        assertEquals(listOf("home-place", "work-place"), listOf(edition.departureAddress().placeId, edition.arrivalAddress().placeId))
    }
}
