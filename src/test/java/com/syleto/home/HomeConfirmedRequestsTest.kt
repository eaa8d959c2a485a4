/*
 * Follows a push about a trip request the passenger accepted, through the home. The backend holds
 * one driving trip instance of the user with one accepted and one pending request, and the
 * accepted passenger is recorded as referred by the user. The push intent opens the home, which
 * starts the request list; that list is built from the intent the home started. The next intent
 * the home starts must resolve to the accepted-request screen, with the driving flag, request
 * count and referral flag the seed implies.
 */
package com.syleto.home

import android.content.Intent
import com.google.gson.JsonObject
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
import com.syleto.squirrelv2.bralanex.BralaNexListActivity
import navigation3.AcceptedScreenContract
import org.junit.Assert.assertEquals
import org.junit.Before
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

// The home and the request list share the app's trip-instance updates (a static graph): this test has its own class (JVM).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeConfirmedRequestsTest {
    @get:Rule val backend = BackendRule()

    // The home's planning tab animates its loader: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun aNewlyConfirmedRequestOfAReceivedTripInstanceOpensTheAcceptedScreen() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val me = backend.signIn()
        val paul = state.signIn("+33611111111")
        val marie = state.signIn("+33622222222")
        // The referral entry is keyed by the accepted passenger's uuid and names the user as
        // referrer. The expected showReferralCard of true goes with this entry.
        state.collection("referrals")[paul.uuid] = JsonObject().apply { addProperty("referrer", me.uuid) }
        state.collection("trip_instances")["ti-1"] = JsonObject().apply {
            addProperty("user", me.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        // One ACCEPTED and one PENDING request hang on the same instance. The expected accepted
        // count of 1 means only the ACCEPTED one is counted.
        mapOf("r-paul" to (paul.uuid to "ACCEPTED"), "r-marie" to (marie.uuid to "PENDING")).forEach { (id, request) ->
            state.collection("trip_requests")[id] = JsonObject().apply {
                addProperty("trip_instance", "ti-1"); addProperty("driver", me.uuid)
                addProperty("passenger", request.first); addProperty("status", request.second)
            }
        }
        val type = PushNotificationType.TRIP_REQUEST_ACCEPTED_BY_PASSENGER
        // The push carries its type and, under the extra name that type gives, a parcelable
        // message holding the instance id.
        val push = Intent(app, BottomBarActivity::class.java).putExtra("extra_notification_type", type)
            .putExtra(type.extraName, LanriNoMessage("ti-1"))
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, push).setup().get()

        // The request list reads the instance's new request; its update carries Paul's confirmed request to the home.
        Robolectric.buildActivity(BralaNexListActivity::class.java, awaitStartedActivity(home)).setup()
        // This is the intent the home starts after the request list has been set up.
        val accepted = awaitStartedActivity(home)

        // The intent is resolved through the package manager and compared by class name, because
        // that screen's class appears here only as a string.
        assertEquals(
            "com.syleto.squirrel.android.bralanex.presentation.ui.RequestAcceptedActivity",
            app.packageManager.resolveActivity(accepted, 0)?.activityInfo?.name,
        )
        val input = accepted.getParcelableExtra("extra_navigation_input", AcceptedScreenContract.Input::class.java)!!
        // A Triple checks three fields at once: driving, because the instance has driver true; one
        // accepted request; and the referral card shown.
        assertEquals(Triple(true, 1, true), Triple(input.isDriving, input.nbAcceptedRequestsCount, input.showReferralCard))
    }
}
