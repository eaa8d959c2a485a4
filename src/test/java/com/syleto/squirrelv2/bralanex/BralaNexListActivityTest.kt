package com.syleto.squirrelv2.bralanex

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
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
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity

/**
 * A new trip-request push on the home opens the trip-request list of that trip instance, which shows the
 * instance's trip requests from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BralaNexListActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aTripRequestPushOnTheHomeOpensTheRequestList() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val passenger = state.signIn("+33687654321")
        passenger.profile.addProperty("first_name", "Marie")
        state.collection("trip_instances")["trip-instance-1"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("trip_instance", "trip-instance-1"); addProperty("driver", user.uuid); addProperty("passenger", passenger.uuid)
            addProperty("status", "PENDING"); addProperty("price", "€3.10")
        }
        ShadowChoreographer.setPaused(true)
        val type = PushNotificationType.NEW_PSGR_TO_DRVR_TRIP_REQUEST
        val push = Intent(app, BottomBarActivity::class.java).putExtra("extra_notification_type", type)
            .putExtra(type.extraName, LanriNoMessage("trip-instance-1"))
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, push).setup().get()

        val started = awaitStartedActivity(home)
        assertEquals(BralaNexListActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        assertEquals("trip-instance-1", started.getStringExtra("extra_trip_instance_id"))
        val list = Robolectric.buildActivity(BralaNexListActivity::class.java, started).setup().get()
        awaitMain("Marie's request") {
            ArrayList<View>().also { list.window.decorView.findViewsWithText(it, "Marie · €3.10", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }
    }
}
