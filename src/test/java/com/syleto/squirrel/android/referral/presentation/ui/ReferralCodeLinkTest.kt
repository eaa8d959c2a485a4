/*
 * Seeds a referral code owned by "someone", signs a user in, then opens the home with a link
 * carrying the code in lower case. The home starts a screen whose class is read from the started
 * intent, and the test builds it. That screen must show the code in upper case as registered, and
 * its Continue button must start the referral dashboard. The server must then hold exactly one
 * referral, whose referrer is the code's owner.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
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
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** A referral link's code, used from the home: a registered code opens its success screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ReferralCodeLinkTest {
    @get:Rule val backend = BackendRule()

    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private val app = RuntimeEnvironment.getApplication()

    @Before fun signIn() {
        // The code is stored in upper case while the link below uses lower case. The test
        // therefore expects the code to be matched regardless of case.
        backend.server.state.collection("referral_codes")["SQFRIEND"] = JsonObject().apply { addProperty("user", "someone") }
        backend.signIn("+33600000019")
    }

    /**
     * Builds the home with the link as its intent and returns the activity itself, leaving the
     * home running.
     */
    private fun openHome(code: String) = Robolectric.buildActivity(
        BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/referral?code=$code")),
    ).setup().get()

    @Test
    fun aRegisteredCodeOpensItsSuccessScreenWhoseStepsAreTheDashboard() {
        val opened = awaitStartedActivity(openHome("sqfriend"))
        // The started class is not fixed by the test, so it is loaded by name. asSubclass throws
        // if that class is not an Activity.
        val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup().get()

        awaitText(screen, "Your referral code SQFRIEND is registered")
        tap(screen, "Continue")
        // nextStartedActivity takes the intent the screen started and removes it from the queue,
        // so the intent can be read only once.
        assertEquals(ReferralActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // single() fails if no referral or more than one referral was written.
        assertEquals("someone", backend.server.state.collection("referrals").values.single().get("referrer").asString)
    }
}
