/*
 * Opens a carpooler conversation screen, then hands chat pushes straight to the app's messaging
 * service and counts the notifications posted through the shadowed NotificationManager. Both tests
 * share two helpers: openConversation signs the app user in and waits for the message input to be
 * enabled, and chatPush builds a data-only RemoteMessage from one sender id. Order matters,
 * because the conversation is opened, or opened and then stopped, before any push is delivered.
 * The service therefore meets the screen in the lifecycle state under test.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.app.NotificationManager
import android.widget.TextView
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.google.firebase.messaging.RemoteMessage
import com.syleto.squirrel.R
import com.syleto.squirrel.common.SquirrelFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** Chat pushes while a carpooler's conversation is shown: its interlocutor's pushes post no notification, others do. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class OpenConversationChatPushTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so each read returns the notifications posted up to that
     * moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun openConversation(interlocutorId: String): ActivityController<CarpoolerChannelActivity> {
        backend.signIn()
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(interlocutorId))
        val controller = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup()
        // Pushes are sent only after this wait, so the screen has finished its setup before the
        // service receives anything.
        waitUntil { controller.get().requireViewById<TextView>(R.id.searchInputField).isEnabled }
        return controller
    }

    /** A new chat message push, as the app's messaging service receives it. */
    private fun chatPush(fromUserId: String) =
        Robolectric.buildService(SquirrelFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
                "uuid" to "push-$fromUserId", "content_type" to "CHANNEL_UPDATE", "log_event" to "NEW_CHAT_MESSAGE",
                "title" to "New message", "body" to "See you at 8",
                "content" to """{"channel_id":"channel-$fromUserId","from_user_id":"$fromUserId"}""",
            )).build())

    @Test
    fun thePushOfTheOpenConversationIsHiddenAnotherCarpoolersIsPosted() {
        val carpooler = backend.server.state.signIn("+33600000041")
        openConversation(carpooler.uuid)

        chatPush(fromUserId = carpooler.uuid)
        // No notification, because the sender is the interlocutor of the conversation on screen.
        assertEquals(0, notifications.size)

        // A second carpooler, registered inline, sends the next push, and the count goes from 0 to
        // 1.
        chatPush(fromUserId = backend.server.state.signIn("+33600000042").uuid)
        assertEquals(1, notifications.size)
    }

    @Test
    fun onceTheConversationIsStoppedItsPushesArePostedAgain() {
        val carpooler = backend.server.state.signIn("+33600000041")
        // pause then stop move the activity past onStop, in lifecycle order, before the push
        // arrives.
        openConversation(carpooler.uuid).pause().stop()

        chatPush(fromUserId = carpooler.uuid)
        // The sender is the same as in the first test, yet one notification is posted because the
        // conversation is stopped.
        assertEquals(1, notifications.size)
    }
}
