/*
 * Signs a user in and opens the home with a referral link whose code is NOPE, for which nothing is
 * seeded here. It then polls until the home's own window holds the refusal text. Frames are paused
 * before the test, so animations advance only as the clock does.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.content.Intent
import android.net.Uri
import com.syleto.home.BottomBarActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText

/** A referral link's code the backend refuses: the home shows the refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class InvalidReferralCodeLinkTest {
    @get:Rule val backend = BackendRule()

    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun anUnknownCodeShowsTheRefusalOnTheHome() {
        backend.signIn("+33600000020")

        val home = Robolectric.buildActivity(
            BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/referral?code=NOPE")),
        ).setup().get()

        // findText returns null until the text is present, so awaitMain keeps polling the home's
        // view tree until the refusal appears.
        awaitMain("the refusal") { home.window.decorView.findText("This code does not exist") }
    }
}
