package com.syleto.squirrel.android.chat.presentation.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.navigation.ChatChannelCarpoolerNavigationContract.NavigationInput
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import org.json.JSONObject
import com.syleto.squirrel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
import testsupport.awaitMain
import testsupport.waitUntil

/** The home's chat tab: the user's carpooler channels, and a tap opening the conversation. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChatChannelsFragmentTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    // The CRM channels' cards come from the Braze service, which no run reaches: its SDK gets a key, sends nothing,
    // and the test answers the list's card refresh from the SDK's card cache (no card for this user).
    @Before fun brazeWithoutNetwork() {
        Braze.enableMockNetworkRequestsAndDropEventsMode()
        Braze.configure(RuntimeEnvironment.getApplication(), BrazeConfig.Builder().setApiKey("00000000-0000-0000-0000-000000000000").build())
    }

    /** Opens the home's chat tab for a user with one carpooler channel; returns the channel's first row. */
    private fun openChatTab(): Pair<BottomBarActivity, View> {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val me = backend.signIn("+33600000041")
        state.collection("chat_channels")["room-4"] = JsonObject().apply {
            addProperty("id", "room-4"); addProperty("type", "messaging"); addProperty("created_at", 1L)
            add("members", JsonArray().apply { add(me.uuid); add(carpooler.uuid) }); add("reads", JsonObject())
        }
        state.collection("chat_messages")["m1"] = JsonObject().apply {
            addProperty("id", "m1"); addProperty("cid", "messaging:room-4"); addProperty("text", "See you at 8")
            addProperty("type", "regular"); addProperty("user", carpooler.uuid); addProperty("created_at", 2L)
        }

        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        home.requireViewById<TextView>(R.id.tab_chat).performClick()
        val list = home.requireViewById<RecyclerView>(R.id.emptyList)
        val braze = Braze.getInstance(app)
        waitUntil { braze.requestContentCardsRefreshFromCache(); list.findViewHolderForAdapterPosition(0) != null }
        return home to list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private val carpooler by lazy { backend.server.state.signIn("+33600000042").apply { profile.addProperty("first_name", "Lea") } }

    @Test
    fun chatTabListsTheCarpoolerChannelWithItsUnreadCount() {
        val (_, row) = openChatTab()

        assertEquals("Lea", row.requireViewById<TextView>(R.id.headerSubtitleText).text.toString())
        assertEquals("1", row.requireViewById<TextView>(R.id.headerTitleText).text.toString())
    }

    @Test
    fun tappingAChannelOpensItsConversation() {
        val (home, row) = openChatTab()

        row.performClick()
        waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("daily.navigation.CHAT_CHANNEL_CARPOOLER", opened.action)
        assertEquals(CarpoolerChannelActivity::class.java.name, home.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        val input = opened.getParcelableExtra<NavigationInput>("daily.extra.navigation_input.chat_channel_carpooler")
        assertEquals(carpooler.uuid to "room-4", (input as NavigationInput.WithChannelInfo).interlocutorId to input.channelUuid)
    }

    /** A news card the campaign service delivered to the SDK's card store (as a push's card data does). */
    private fun deliverNewsCard(braze: Braze) {
        val card = JSONObject().put("id", "card-7").put("tp", "text_announcement").put("tt", "Spring offer")
            .put("ds", "Two free trips").put("u", "https://example.org/spring").put("dm", "See the offer")
            .put("ca", System.currentTimeMillis() / 1000).put("ea", -1).put("e", JSONObject().put("feed_type", "marketing"))
        Braze::class.java.getMethod("addSerializedCardJsonToStorage\$android_sdk_base_release", String::class.java, String::class.java)
            .invoke(braze, card.toString(), null)
    }

    @Test
    fun theNewsRowOpensTheCrmChannelWithItsCard() {
        val braze = Braze.getInstance(RuntimeEnvironment.getApplication())
        deliverNewsCard(braze)
        val (home, _) = openChatTab()
        val list = home.requireViewById<RecyclerView>(R.id.emptyList)
        waitUntil { braze.requestContentCardsRefreshFromCache(); list.childCount == 2 }
        (0 until list.childCount).map(list::getChildAt)
            .first { it.requireViewById<TextView>(R.id.headerSubtitleText).text.toString() == "News" }.performClick()
        waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }

        val crm = Robolectric.buildActivity(CRMChannelActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val button = awaitMain("the card") { braze.requestContentCardsRefreshFromCache(); crm.findViewById<Button>(R.id.communication_card_button) }
        assertEquals("Spring offer", crm.requireViewById<TextView>(R.id.communication_card_title).text.toString())
        button.performClick()
        waitUntil { shadowOf(crm).peekNextStartedActivity() != null }
        assertEquals("https://example.org/spring", shadowOf(crm).nextStartedActivity.dataString)
    }

    // The SDK's instance outlives a test: its data (the delivered card) is wiped so that later tests see no card.
    @After fun wipeCards() = Braze.wipeData(RuntimeEnvironment.getApplication())

}
