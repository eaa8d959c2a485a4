/*
 * Unlike the hand-wired service test, the service here is built with create(), so the app's own
 * injection sets it up. The user is signed in on the fake backend. The home is launched with the
 * exact intent saved in the notification's PendingIntent. Frame callbacks are paused before
 * anything starts, and awaitStartedActivity waits for whatever the home starts next.
 */
package com.syleto.squirrel.common

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.syleto.home.BottomBarActivity
import com.syleto.squirrelv2.bralanex.BralaNexListActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/**
 * The whole push path of a new trip request: the app's messaging service parses the push (content type
 * TRIP_INSTANCE), posts its notification, and the notification's content intent opens the home, which starts
 * the trip-request list of that trip instance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class TripRequestPushNotificationTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun tappingATripRequestPushOpensTheRequestListOfItsTripInstance() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        // The push content carries the trip instance id under lanri_no_id. The test expects that
        // value back as the extra_trip_instance_id extra of the started activity.
        Robolectric.buildService(SquirrelFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
                "uuid" to "push-9", "content_type" to "TRIP_INSTANCE", "log_event" to "NEW_PSGR_TO_DRVR_TRIP_REQUEST",
                "title" to "New request", "body" to "Marie wants to carpool", "content" to """{"lanri_no_id":"trip-instance-9"}""",
            )).build())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent the PendingIntent wraps, and it is reused unchanged as the
        // home's launch intent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, tap).setup().get()

        val started = awaitStartedActivity(home)
        // The started intent is resolved through the package manager, so it may be implicit; it
        // only has to resolve to BralaNexListActivity.
        assertEquals(BralaNexListActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        assertEquals("trip-instance-9", started.getStringExtra("extra_trip_instance_id"))
    }
}
