/*
 * Seeds one blocked member keyed by the signed-in user's uuid and checks that the list shows a
 * header row and the member. It then unblocks through the confirmation bottom sheet and checks
 * both the on-screen empty state and the server's collection.
 */
package com.syleto.squirrel.android.blockedusers.presentation.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import blockedusers.contract.BlockedUsersContract
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The blocked members screen, opened through its contract, lists the members and unblocks one on the sheet's tap. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BlockedUsersActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun unblockingAMemberFromTheSheetEmptiesTheList() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // The key joins the blocker's uuid and the blocked member's id with a colon.
        backend.server.state.collection("blocked_users")["${user.uuid}:u2"] = JsonObject().apply {
            addProperty("first_name", "Marc"); addProperty("description", "Blocked in March")
        }

        val intent = BlockedUsersContract().createIntent(app, Unit)
        val activity = Robolectric.buildActivity(BlockedUsersActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.blocked_users_list)
        // Gathers the title and name texts of every row in order, skipping any id a row lacks.
        fun texts() = (0 until list.childCount).flatMap { i ->
            listOf(R.id.title, R.id.name).mapNotNull { list.getChildAt(i).findViewById<TextView>(it)?.text?.toString() }
        }
        waitUntil { "Marc" in texts() }
        // Row 0 is the header and row 1 the member, which is why the unblock click targets child
        // 1.
        assertEquals(listOf("Blocked members", "Marc"), texts())

        list.getChildAt(1).requireViewById<android.view.View>(R.id.unblock_button).performClick()
        // Idling the main looper runs the pending fragment transaction, so the sheet can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is tagged with its class name; the non-null assertion fails the test if it was
        // not shown.
        val sheet = activity.supportFragmentManager.findFragmentByTag(UnblockBottomSheetFragment::class.java.name)!!
        // Clicking the sheet's root view is what confirms the unblock here.
        sheet.requireView().performClick()

        // After the unblock, the only text left in the list is the empty-state string.
        waitUntil { texts() == listOf(app.getString(R.string.blocked_users_empty)) }
        assertEquals(listOf(app.getString(R.string.blocked_users_empty)), texts())
        // The server side is checked too: the entry must be gone from the collection, not only
        // from the screen.
        assertTrue(backend.server.state.collection("blocked_users").isEmpty())
    }
}
