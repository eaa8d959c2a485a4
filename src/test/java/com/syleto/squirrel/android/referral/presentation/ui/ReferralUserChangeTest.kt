/*
 * Signs user A in with code SQAAAAAA, opens the referral explanation through the home and waits
 * until it shows A's code. It then logs out through the common navigator and follows the started
 * screens until the start screen is requested. User B is then signed in with code SQBBBBBB, and
 * the referrer information use case, obtained from the module, must emit B's code as its very
 * first value.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.di3.ReferralModule
import app.referral.GetReferrerInformationUseCase.ReferrerInformationState
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import com.syleto.squirrel.StartActivity
import kotlinx.coroutines.flow.first
import navigation.CommonNavigator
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
import testsupport.whileMainLooperRuns

/** The referral information a user signed in after another's logout first gets is their own, not the previous user's code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ReferralUserChangeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theNextUsersFirstReferralInformationIsTheirs() {
        ShadowChoreographer.setPaused(true)
        val codes = backend.server.state.collection("referral_codes")
        // signIn runs inside apply, so A is signed in before the code entry is stored under A's
        // uuid.
        codes["SQAAAAAA"] = JsonObject().apply { addProperty("user", backend.signIn(phone = "+33611111111").uuid) }
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/referral_main"))).setup()
        // startResolved builds the activity the home started, and the home is destroyed right
        // after.
        val screenOfA = startResolved(awaitStartedActivity(home.get()))
        home.pause().stop().destroy()
        // Waiting for A's code ensures A's referral information was loaded before the logout.
        waitUntil { screenOfA.requireViewById<TextView>(R.id.codeValue).text.toString() == "SQAAAAAA" }

        // Logging out starts a screen, which is built and must itself start StartActivity.
        CommonNavigator(screenOfA).navigateToLogoutUser()
        val logout = startResolved(awaitStartedActivity(screenOfA))
        assertEquals(StartActivity::class.java.name, awaitStartedActivity(logout).component?.className)

        // B's code is stored only after A is logged out, and it is tied to B's uuid.
        codes["SQBBBBBB"] = JsonObject().apply { addProperty("user", backend.signIn(phone = "+33622222222").uuid) }
        // first() takes only the first emission, so a value still held from A that is replaced
        // later would fail the check.
        val first = whileMainLooperRuns { ReferralModule.provideGetReferrerInformationUseCase(RuntimeEnvironment.getApplication()).invoke().first() }
        // The cast throws if the first state is any other kind than a result.
        assertEquals("SQBBBBBB", (first as ReferrerInformationState.ReferrerInformationResult).referrerInformation.code)
    }
}
