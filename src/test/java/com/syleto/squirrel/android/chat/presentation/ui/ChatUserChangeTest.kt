/*
 * Signs user A in as a member of a company and waits for the home's chat tab to show that company
 * on its first row. It then logs A out, destroys A's home, signs user B in without a company and
 * opens the company channel directly. The Braze SDK runs without network and holds one b2b card
 * placed in its card storage by reflection. The test waits for B's company request and for the
 * progress view to hide before reading the channel's title.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.navigation.ChatChannelCrmNavigationContract
import chat.navigation.ChatChannelCrmNavigationContract.Input.ChannelType
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import com.syleto.squirrel.StartActivity
import navigation.CommonNavigator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved
import testsupport.waitUntil

/** The chat a user signed in after another's logout opens holds none of the previous user's state (their company). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChatUserChangeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theNextUsersCompanyChannelShowsNotThePreviousUsersCompany() {
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // The campaign service is not reached: its SDK sends nothing and holds a company card, as its card push delivers it.
        Braze.enableMockNetworkRequestsAndDropEventsMode()
        Braze.configure(app, BrazeConfig.Builder().setApiKey("00000000-0000-0000-0000-000000000000").build())
        val braze = Braze.getInstance(app)
        // The card's creation time is in seconds, hence the millisecond clock divided by 1000;
        // feed_type b2b is set to match the channel type opened below.
        val card = JSONObject().put("id", "card-9").put("tp", "text_announcement").put("tt", "Parking news").put("ds", "New spots")
            .put("ca", System.currentTimeMillis() / 1000).put("ea", -1).put("e", JSONObject().put("feed_type", "b2b"))
        Braze::class.java.getMethod("addSerializedCardJsonToStorage\$android_sdk_base_release", String::class.java, String::class.java)
            .invoke(braze, card.toString(), null)
        backend.server.state.collection("companies")["acme"] = JsonObject().apply { addProperty("display_name", "Acme") }
        // The signIn call inside the key both signs A in and yields the uuid the company link is
        // stored under.
        backend.server.state.collection("user_companies")[backend.signIn(phone = "+33611111111").uuid] =
            JsonObject().apply { addProperty("company_uuid", "acme") }

        // The controller is kept, not just the activity, so A's home can be driven through pause,
        // stop and destroy after logout.
        val homeOfA = Robolectric.buildActivity(BottomBarActivity::class.java).setup()
        homeOfA.get().requireViewById<TextView>(R.id.tab_chat).performClick()
        val list = homeOfA.get().requireViewById<RecyclerView>(R.id.emptyList)
        // Each round asks the SDK to refresh cards from its cache, so the list can be rebuilt
        // until its first row names the company.
        waitUntil {
            braze.requestContentCardsRefreshFromCache()
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.headerSubtitleText)?.text?.toString() == "Acme"
        }
        CommonNavigator(homeOfA.get()).navigateToLogoutUser()
        val logout = startResolved(awaitStartedActivity(homeOfA.get()))
        assertEquals(StartActivity::class.java.name, awaitStartedActivity(logout).component?.className)
        // Destroying A's home removes the screen that observed A's state before B's session
        // starts.
        homeOfA.pause().stop().destroy()

        // B has no company: the company channel the list's row opens shows no company's cards.
        val b = backend.signIn(phone = "+33622222222")
        val crm = startResolved(ChatChannelCrmNavigationContract().createIntent(app, ChatChannelCrmNavigationContract.Input(ChannelType.B2B)))
        waitUntil {
            braze.requestContentCardsRefreshFromCache()
            // Requiring B's own company request and a hidden progress view means the title is read
            // after loading for B ends, not while it is still in progress.
            backend.server.received.any { it.token == b.token && it.path.endsWith("2/company") } &&
                crm.requireViewById<View>(R.id.profileProgress).visibility == View.GONE
        }
        assertEquals("", crm.requireViewById<TextView>(R.id.profileTitleText).text.toString())
    }

    // The SDK's instance outlives a test: its card is wiped so that later tests see none.
    @After fun wipeCards() = Braze.wipeData(RuntimeEnvironment.getApplication())
}
