/*
 * Creates the app's messaging service with Robolectric and feeds it three messages with distinct
 * uuids. It then polls until the server holds a push reception for the last uuid and every work
 * item tagged with the acknowledgement worker's name has finished. All three items must have
 * succeeded, and each uuid's reception must name the signed-in user with an ENABLED notifications
 * status.
 */
package com.syleto.squirrel.android.push.presentation.workers

import androidx.work.WorkInfo
import com.google.firebase.messaging.RemoteMessage
import com.syleto.squirrel.common.SquirrelFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.appWorkManager
import testsupport.awaitMain
import testsupport.connectNetwork

/** A push the app's messaging service receives is acknowledged to the server by the worker it enqueues, each push of a quick series too, run by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PushAcknowledgementTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aReceivedPushIsAcknowledgedWithTheNotificationsStatus() {
        val user = backend.signIn()
        val workManager = appWorkManager()
        // The three uuids are delivered back to back, so a quick series must give one
        // acknowledgement per push.
        val pushes = listOf("push-11", "push-12", "push-13")

        val service = Robolectric.buildService(SquirrelFirebaseMessagingService::class.java).create().get()
        pushes.forEach { uuid ->
            service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
                "uuid" to uuid, "content_type" to "FREE_FORM", "log_event" to "FREE_FORM", "title" to "Hello", "content" to "{}",
            )).build())
        }

        // The block is retried until it returns non-null. connectNetwork runs on each pass, before
        // the work items are read.
        val states = awaitMain("the acknowledgements") {
            connectNetwork()
            workManager.getWorkInfosByTag("AcknowledgePushNotificationWorker").get().map { it.state }
                .takeIf { backend.server.state.collection("push_receptions")["push-13"] != null && it.all { state -> state.isFinished } }
        }
        // List(3) means exactly three tagged items. A missing or extra item fails here just as a
        // failed one does.
        assertEquals(List(3) { WorkInfo.State.SUCCEEDED }, states)
        pushes.forEach { uuid ->
            val reception = backend.server.state.collection("push_receptions")[uuid]!!
            assertEquals(user.uuid, reception["user"].asString)
            assertEquals("ENABLED", reception["notifications_status"].asString)
        }
    }
}
