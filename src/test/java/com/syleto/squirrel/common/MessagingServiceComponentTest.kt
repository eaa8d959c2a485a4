/*
 * Builds SquirrelFirebaseMessagingService with Robolectric's create(), so no field is set by the
 * test and the service relies on the app's injection. It then delivers a WEB_URL data push and
 * checks that exactly one notification is posted, carrying the push's title.
 */
package com.syleto.squirrel.common

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ShadowFirebaseApp

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class MessagingServiceComponentTest {

    @Test
    fun theAppsGraphInjectsThePushServiceWhichShowsATransactionalPush() {
        // create() runs onCreate, which is where the service gets what it needs; the test supplies
        // nothing.
        val service = Robolectric.buildService(SquirrelFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "uuid" to "push-8", "content_type" to "WEB_URL", "log_event" to "WEB_URL_TRIP_REQUEST_INVALIDATED",
            "title" to "Trip cancelled", "body" to "Your request is no longer valid",
            "content" to """{"url":"https://example.org/trips/8"}""",
        )).build())

        val context = RuntimeEnvironment.getApplication()
        // single() fails if the push posts no notification or more than one.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Trip cancelled", shadowOf(notification).contentTitle)
    }
}
