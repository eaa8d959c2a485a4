/*
 * Signs one user in and lets the home follow a benefits link while that user has a benefit. The
 * test then logs out, signs in a second user who has none, and follows the same link. Waiting on
 * the server's received requests makes sure the second home's benefits call was made with the new
 * token before the test checks that nothing was started.
 */
package com.syleto.squirrel.android.benefits.presentation.list.ui

import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.StartActivity
import navigation.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved
import testsupport.waitUntil

/** The benefits a user signed in after another's logout is offered are their own: the previous user's are not shown. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BenefitsUserChangeTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aBenefitsLinkOfTheNextUserWithoutBenefitsOpensNothing() {
        ShadowChoreographer.setPaused(true)
        val benefitsLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/benefits"))
        val a = backend.signIn(phone = "+33611111111")
        // The user field ties this benefit to the first user alone.
        backend.server.state.collection("benefits")["a-bonus"] = JsonObject().apply {
            addProperty("title", "Company bonus"); addProperty("description", "Ask your employer"); addProperty("user", a.uuid)
        }
        val homeOfA = Robolectric.buildActivity(BottomBarActivity::class.java, benefitsLink).setup()
        // Waiting for this launch shows the link does lead somewhere for the first user, so a
        // missing launch later points to the user change.
        awaitStartedActivity(homeOfA.get())

        // Logout goes through the app's navigator; its started intent is then resolved and run, so
        // the logout itself executes.
        CommonNavigator(homeOfA.get()).navigateToLogoutUser()
        val logout = startResolved(awaitStartedActivity(homeOfA.get()))
        // The test continues only once logout has reached the start screen.
        assertEquals(StartActivity::class.java.name, awaitStartedActivity(logout).component?.className)
        homeOfA.pause().stop().destroy()

        val b = backend.signIn(phone = "+33622222222")
        // Same link intent as before; only the signed-in user differs.
        val homeOfB = Robolectric.buildActivity(BottomBarActivity::class.java, benefitsLink).setup().get()
        // Polls the server's request log for a call carrying the second user's token whose path
        // ends in 2/benefits. Without this wait, the null check below could pass before that
        // request is even sent.
        waitUntil { backend.server.received.any { it.token == b.token && it.path.endsWith("2/benefits") } }

        // nextStartedActivity is null when the home started nothing, so no benefits screen was
        // opened.
        assertNull(shadowOf(homeOfB).nextStartedActivity)
    }
}
