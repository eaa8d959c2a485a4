package com.syleto.squirrel.android.chat.presentation.ui

import android.os.Looper
import android.widget.TextView
import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/** The conversation a carpooler's chat action opens: a message typed and sent reaches the chat service and shows in the list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolerChannelActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aSentMessageReachesTheChatServiceAndShowsInTheConversation() {
        val app = RuntimeEnvironment.getApplication()
        val me = backend.server.state.signIn("+33600000031")
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(me.uuid, me.token)
        val carpooler = backend.server.state.signIn("+33600000032")
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid))
        assertEquals(CarpoolerChannelActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup().get()
        val input = activity.requireViewById<TextView>(R.id.searchInputField)
        waitFor { input.isEnabled }
        input.text = "I will be at the station at 8"
        activity.requireViewById<android.view.View>(R.id.searchClearButton).performClick()

        val list = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.searchList)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("I will be at the station at 8", row.requireViewById<TextView>(R.id.compactPrimaryText).text.toString())
        val stored = backend.server.state.collection("chat_messages").values.single()
        assertEquals("I will be at the station at 8" to me.uuid, stored.get("text").asString to stored.get("user").asString)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
