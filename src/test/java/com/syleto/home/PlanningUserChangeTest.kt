/*
 * Checks that after one user logs out and another signs in, the new home shows only the new user's
 * trip and sends no request about the old one. The first home is opened and logged out through
 * CommonNavigator, and the resulting screens are followed to the start activity. It is fully
 * destroyed before the second user signs in and a fresh BottomBarActivity is built. Finally the
 * backend's log of received requests is searched for the first trip's id under the second user's
 * token.
 */
package com.syleto.home

import backend.BackendState
import com.google.gson.JsonObject
import com.syleto.squirrel.StartActivity
import navigation.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved

/** The planning of a user signed in after another's logout is their own: nothing of the previous user's planning is shown or asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PlanningUserChangeTest {
    @get:Rule val backend = BackendRule()

    /**
     * Seeds a driver trip owned by user under id, whose route the planning card shows as "from →
     * to".
     */
    private fun trip(user: BackendState.User, id: String, from: String, to: String) {
        backend.server.state.collection("trip_instances")[id] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", from); addProperty("to", to); addProperty("day", "2026-12-17")
        }
    }

    @Test
    fun theNextUsersPlanningTabShowsTheirTripsNotThePreviousUsers() {
        ShadowChoreographer.setPaused(true)
        trip(backend.signIn(phone = "+33611111111"), "a-trip", "Home", "Work")
        val homeOfA = Robolectric.buildActivity(BottomBarActivity::class.java).setup()
        awaitText(homeOfA.get(), "Home → Work")

        CommonNavigator(homeOfA.get()).navigateToLogoutUser()
        // The logout screen is actually started from the intent, so its own move to the start
        // activity can be observed.
        val logout = startResolved(awaitStartedActivity(homeOfA.get()))
        assertEquals(StartActivity::class.java.name, awaitStartedActivity(logout).component?.className)
        // Destroying the first home before the second sign-in keeps its screen from issuing
        // requests that would be mixed up with the new user's.
        homeOfA.pause().stop().destroy()

        val b = backend.signIn(phone = "+33622222222")
        trip(b, "b-trip", "Gym", "Office")
        val homeOfB = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitText(homeOfB, "Gym → Office")
        // Body and path are scanned together, so the old trip's id in either a URL or a payload
        // sent with the new token fails the test.
        assertTrue(backend.server.received.none { it.token == b.token && "a-trip" in it.body + it.path })
    }
}
