/*
 * Opens the home with a referral link path, takes the first activity it starts, tears the home
 * down and builds that activity on its own. One test seeds a referral for the signed-in user and
 * checks the dashboard's title, its two tabs and that the second tab is selected. The other checks
 * that the referral explanation shows the code the server holds for the user. Both wait for the
 * expected text before asserting it, since these values arrive after setup.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer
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

/** The referral screens the home opens for referral links, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ReferralScreenTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aReferredUserLandsOnTheRefereeTabOfTheDashboard() {
        val referee = backend.signIn("+33600000017")
        // The referral is keyed by the referee's uuid and has no "at" time.
        backend.server.state.collection("referrals")[referee.uuid] =
            JsonObject().apply { addProperty("referrer", "someone"); addProperty("code", "SQFRIEND") }

        val dashboard = openFromHome("referral_dashboard")

        val expected = "You were referred with the code SQFRIEND"
        // The title is filled in once the referral loads, and waiting first keeps the assertion
        // from reading an earlier value.
        waitUntil { dashboard.findViewById<TextView>(R.id.title)?.text?.toString() == expected }
        assertEquals(expected, dashboard.findViewById<TextView>(R.id.title)?.text?.toString())
        val tabs = dashboard.requireViewById<TabLayout>(R.id.referralTabLayout)
        // Tab order matters: index 1, "My referral", is the one that must be selected.
        assertEquals(listOf("Invite", "My referral"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
    }

    @Test
    fun theReferralExplanationShowsTheUsersCodeToShare() {
        val referrer = backend.signIn("+33600000018")

        val screen = openFromHome("referral_main")

        val codes = backend.server.state.collection("referral_codes")
        // Reads the server again on each call, since the code is created while the screen loads.
        // It gives null when the user has no code or more than one.
        fun code() = codes.entries.singleOrNull { it.value.get("user").asString == referrer.uuid }?.key
        waitUntil { code() != null && screen.requireViewById<TextView>(R.id.codeValue).text.toString() == code() }
        assertEquals(code(), screen.requireViewById<TextView>(R.id.codeValue).text.toString())
        assertEquals("Share my code", screen.requireViewById<TextView>(R.id.sharingTitle).text.toString())
    }

    /** Opens the home with the link to [path] and starts the screen the home opens for it. */
    private fun openFromHome(path: String): Activity {
        // setup() takes the home through creation up to resume, with the link as its intent.
        val home = Robolectric.buildActivity(
            BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/$path")),
        ).setup()
        var opened: Intent? = null
        // Polls the home's queue of started activities. The intent is captured when it appears,
        // because reading it removes it from the queue.
        waitUntil { shadowOf(home.get()).nextStartedActivity?.also { opened = it } != null }
        // The home is taken down before the target is built, so the test goes on with the target
        // screen alone.
        home.pause().stop().destroy()
        // The class comes from the intent's component, and the !! calls fail if no intent was
        // captured or it names no component.
        val screen = Class.forName(opened!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, opened).setup().get()
    }

}
