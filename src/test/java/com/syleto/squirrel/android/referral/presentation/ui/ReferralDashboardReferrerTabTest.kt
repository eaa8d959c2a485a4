/*
 * Signs a user in with no referral record and opens the referral dashboard through its contract.
 * It then waits until the server has a referral code owned by the user and the screen's code field
 * shows that same code. The tab layout must be hidden, and the share button must start a chooser
 * whose wrapped intent carries the message built from the shown code.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import referral.ReferralContract
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity

/** The dashboard of a member nobody referred has only the referrer tab: the member's code, shared on tap. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ReferralDashboardReferrerTabTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theReferrerTabShowsTheCodeAndSharesItsMessage() {
        val user = backend.signIn()
        val app = RuntimeEnvironment.getApplication()
        // As the settings' referral entry opens it.
        val dashboard = Robolectric.buildActivity(ReferralActivity::class.java, ReferralContract().createIntent(app, Unit)).setup().get()

        val codes = backend.server.state.collection("referral_codes")
        val shown = awaitMain("the referrer tab") {
            // The code is looked up again on each pass, since it can be written while the screen
            // loads. singleOrNull gives null both when the user has no code and when the user has
            // several, so the wait goes on in either case.
            val code = codes.entries.singleOrNull { it.value.get("user").asString == user.uuid }?.key
            // findViewById, not requireViewById, is used because the field may not exist yet on
            // early passes. The returned view is kept so its text can be used below.
            dashboard.findViewById<TextView>(R.id.codeValue)?.takeIf { code != null && it.text.toString() == code }
        }
        // GONE means no tab bar takes space, so the member sees only the referrer content.
        assertEquals(View.GONE, dashboard.requireViewById<View>(R.id.referralTabLayout).visibility)
        dashboard.requireViewById<TextView>(R.id.referrerShareButton).performClick()

        val share = awaitStartedActivity(dashboard)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the actual send intent under EXTRA_INTENT, and the !! fails the test
        // if that intent is absent.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected message is built from the code as displayed, so the shared text must quote
        // exactly what the screen shows.
        assertEquals("Join me with my code ${shown.text}", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
