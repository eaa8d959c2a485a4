package com.syleto.squirrel.android.referral.presentation.ui

import analytics.tracking.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import java.time.Duration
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
import com.syleto.home.BottomBarActivity
import session.SessionManager
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/** The referral dashboard a referral-dashboard link opens from the home: a referred user sees both tabs, on their referee page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ReferralScreenTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aReferredUserLandsOnTheRefereeTabOfTheDashboard() {
        val referee = backend.server.state.signIn("+33600000017")
        backend.server.state.collection("referrals")[referee.uuid] =
            JsonObject().apply { addProperty("referrer", "someone"); addProperty("code", "SQFRIEND") }
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(referee.uuid, referee.token)

        val home = Robolectric.buildActivity(
            BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/referral_dashboard")),
        ).setup()
        val end = System.currentTimeMillis() + 20_000
        var opened = shadowOf(home.get()).nextStartedActivity
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            opened = shadowOf(home.get()).nextStartedActivity
        }
        home.pause().stop().destroy()
        val dashboard = Robolectric.buildActivity(ReferralActivity::class.java, opened).setup().get()

        val expected = "You were referred with the code SQFRIEND"
        while (dashboard.findViewById<TextView>(R.id.title)?.text?.toString() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(expected, dashboard.findViewById<TextView>(R.id.title)?.text?.toString())
        val tabs = dashboard.requireViewById<TabLayout>(R.id.referralTabLayout)
        assertEquals(listOf("Invite", "My referral"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
    }
}
