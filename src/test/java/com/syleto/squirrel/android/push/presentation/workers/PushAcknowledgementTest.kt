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

/** A push the app's messaging service receives is acknowledged to the server by the worker it enqueues, run by the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PushAcknowledgementTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aReceivedPushIsAcknowledgedWithTheNotificationsStatus() {
        val user = backend.signIn()
        val workManager = appWorkManager()

        Robolectric.buildService(SquirrelFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
                "uuid" to "push-11", "content_type" to "FREE_FORM", "log_event" to "FREE_FORM", "title" to "Hello", "content" to "{}",
            )).build())

        val state = awaitMain("the acknowledgement") {
            connectNetwork()
            workManager.getWorkInfosForUniqueWork("daily.worker.push_reception_acknowledgement_work").get().lastOrNull()?.state?.takeIf { it.isFinished }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val reception = backend.server.state.collection("push_receptions")["push-11"]!!
        assertEquals(user.uuid, reception["user"].asString)
        assertEquals("ENABLED", reception["notifications_status"].asString)
    }
}
