/*
 * Blocks a carpooler through the chat screen's menu, then opens the blocked members screen and
 * reads the names in its rows. The two screens share only the rule's server state, so the listed
 * name has to come back from the backend after the block.
 */
package com.syleto.squirrel.android.blockedusers.presentation.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import blockedusers.contract.BlockedUsersContract
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.R
import com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** A carpooler blocked from the conversation shows by name on the blocked members screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BlockedFromChatListedTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aCarpoolerBlockedInTheChatIsListedByName() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        // A second account is created directly in server state with a first name. Only its uuid is
        // passed to the chat, so the listed name must come from this profile.
        val carpooler = backend.server.state.signIn("+33600000032").apply { profile.addProperty("first_name", "Marc") }
        // Opened without channel info, so the chat starts from the carpooler's uuid alone.
        val chat = Robolectric.buildActivity(
            CarpoolerChannelActivity::class.java,
            ChatChannelCarpoolerNavigationContract().createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid)),
        ).setup().get()
        // The search field turning enabled is taken as the chat having loaded; the menu is used
        // only after that.
        waitUntil { chat.requireViewById<TextView>(R.id.searchInputField).isEnabled }
        shadowOf(chat).clickMenuItem(R.id.menu_block_user)
        // Finishing is taken as the sign that blocking is done; the list is opened only
        // afterwards.
        waitUntil { chat.isFinishing }

        val activity = Robolectric.buildActivity(BlockedUsersActivity::class.java, BlockedUsersContract().createIntent(app, Unit)).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.blocked_users_list)
        // Reads each row's name view; rows without one, such as a header, are dropped by
        // mapNotNull.
        fun names() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
        // Waits for any name to appear, then asserts the whole list, so an extra or wrong entry
        // still fails.
        waitUntil { names().isNotEmpty() }
        assertEquals(listOf("Marc"), names())
    }
}
