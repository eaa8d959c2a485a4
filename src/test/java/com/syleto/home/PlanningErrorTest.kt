/*
 * Checks that the planning tab shows its generic error when reading a trip's actions fails. The
 * signed-in user's driver trip is seeded, then an accepted request between two other users on that
 * trip, so the actions call is refused. The activity is built only after both records exist.
 */
package com.syleto.home

import com.google.gson.JsonObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.findText
import testsupport.awaitMain

/** A planning whose trip actions cannot be read tells the user so on the planning tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PlanningErrorTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aFailedPlanningCallShowsTheErrorMessage() {
        val user = backend.signIn()
        val state = backend.server.state
        // The trip is owned by the signed-in user, so the planning loads it and goes on to ask for
        // its carpool's actions.
        state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", true)
            addProperty("from", "Home"); addProperty("to", "Work"); addProperty("day", "2026-12-17")
        }
        // The trip's one accepted carpool is not the user's: GET 1/request/{id}/actions answers 404.
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("trip_instance", "to-work"); addProperty("driver", "someone"); addProperty("passenger", "someone-else")
            addProperty("status", "ACCEPTED")
        }
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        // Finding the message is the test's only check: the lookup is repeated through awaitMain
        // until it returns a view.
        awaitMain("the planning's error") { home.window.decorView.findText("Something went wrong. Please try again.") }
    }
}
