/*
 * Signs user A in, opens a conversation with a carpooler, and logs out through the common
 * navigator, following the logout screen to the start screen. It then signs user B in and opens a
 * conversation with the same carpooler. The check is that the backend received a
 * get-or-create-room request for that carpooler carrying B's token, so B's room is asked of the
 * backend under B's session.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.app.Activity
import android.widget.TextView
import chat.navigation.ChatChannelCarpoolerNavigationContract
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput
import com.syleto.squirrel.R
import com.syleto.squirrel.StartActivity
import navigation.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved
import testsupport.waitUntil

/** A user signed in after another's logout chats with a carpooler the previous user chatted with in their own room. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChatRoomUserChangeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theNextUsersConversationWithTheSameCarpoolerIsTheirOwn() {
        // The carpooler exists on the backend before either user signs in, so both conversations
        // target the same uuid.
        val carpooler = backend.server.state.signIn("+33633333333")
        ShadowChoreographer.setPaused(true)
        backend.signIn(phone = "+33611111111")
        val conversationOfA = openConversationWith(carpooler.uuid)
        CommonNavigator(conversationOfA).navigateToLogoutUser()
        // The logout screen is started by hand from the intent A's conversation launched, and that
        // screen in turn must start the start screen.
        val logout = startResolved(awaitStartedActivity(conversationOfA))
        assertEquals(StartActivity::class.java.name, awaitStartedActivity(logout).component?.className)

        val b = backend.signIn(phone = "+33622222222")
        openConversationWith(carpooler.uuid)
        // Matching on B's token tells B's request apart from A's earlier one for the same room
        // path.
        assertTrue(backend.server.received.any { it.token == b.token && it.path.endsWith("get-or-create-room/${carpooler.uuid}") })
    }

    /** The conversation the carpooler's chat action opens, once its channel is loaded (the message field is enabled). */
    private fun openConversationWith(carpoolerUuid: String): Activity {
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(RuntimeEnvironment.getApplication(), NavigationInput.WithoutChannelInfo(carpoolerUuid))
        return startResolved(intent).also { conversation -> waitUntil { conversation.requireViewById<TextView>(R.id.searchInputField).isEnabled } }
    }
}
