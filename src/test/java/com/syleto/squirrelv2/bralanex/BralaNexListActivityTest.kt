/*
 * Seeds a driver's trip with one pending request through a shared helper. It then builds the home
 * activity from a push intent that carries the new-request type and a message naming a trip
 * instance id. The home must start an activity that resolves to BralaNexListActivity and has that
 * id as an extra. The test builds the list from that intent and waits for a row showing the
 * requester's name and price.
 */
package com.syleto.squirrelv2.bralanex

import android.content.Intent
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
import testsupport.driversTripWithRequests
import testsupport.viewsWithText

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
        backend.driversTripWithRequests("PENDING")
        // Keeps frame callbacks from running on their own while the push is handled and the list
        // loads.
        ShadowChoreographer.setPaused(true)
        val type = PushNotificationType.NEW_PSGR_TO_DRVR_TRIP_REQUEST
        // The type goes under extra_notification_type, and the message goes under the extra name
        // that the type itself supplies, which keeps the two paired.
        val push = Intent(app, BottomBarActivity::class.java).putExtra("extra_notification_type", type)
            .putExtra(type.extraName, LanriNoMessage("to-work"))
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, push).setup().get()

        val started = awaitStartedActivity(home)
        assertEquals(BralaNexListActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        // The trip instance id given to the message must reach the list screen unchanged.
        assertEquals("to-work", started.getStringExtra("extra_trip_instance_id"))
        val list = Robolectric.buildActivity(BralaNexListActivity::class.java, started).setup().get()
        awaitMain("Marie's request") {
            // Polls until some view carries the combined name and price text of the seeded
            // request.
            list.window.decorView.viewsWithText("Marie · €2.10").firstOrNull()
        }
    }
}
