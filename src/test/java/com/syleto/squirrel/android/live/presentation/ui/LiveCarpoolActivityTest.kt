/*
 * Tests how the live carpool screen loads its itinerary against the test backend. carpool stores
 * an accepted trip request with the signed-in user as driver. The first test adds a pickup and a
 * dropoff to that request; the second leaves both out. Each test opens LiveCarpoolActivity through
 * its contract with the same request and carpooler ids. It then polls the map view model's
 * carpoolItineraryState until it leaves Loading and checks the final Success or Error value.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.content.Context
import android.os.Looper
import app.carpool.ui.CarpoolItineraryState
import app.navigation8.LiveCarpoolNavigationContract
import com.syleto.squirrel.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LiveCarpoolActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theLiveScreenFollowsTheCarpoolsItineraryFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        carpool(app).apply {
            // Each place has a line1 and a location; the two line1 values make up the route label
            // checked at the end.
            add("pickup", JsonParser.parseString("""{"id":"a","line1":"Gare","location":{"latitude":48.8443,"longitude":2.3744}}"""))
            add("dropoff", JsonParser.parseString("""{"id":"b","line1":"Bureau","location":{"latitude":48.8867,"longitude":2.3431}}"""))
        }

        val intent = LiveCarpoolNavigationContract().createIntent(app,
            LiveCarpoolNavigationContract.NavigationInput("request-1", "carpooler-1", true, 1, false))
        assertEquals(LiveCarpoolActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LiveCarpoolActivity::class.java, intent).setup().get()
        // The live map shows the carpool's route while the screen is up.
        assertTrue(activity.supportFragmentManager.fragments.single() is LiveMapFragment)
        val itinerary = activity.mapViewModel.carpoolItineraryState
        // Each pass idles the main looper and sleeps 25 ms while the state is still loading.
        // return@repeat ends only the current pass, so once loaded the remaining passes idle
        // without sleeping. At most 200 passes of 25 ms, about 5 s, are spent asleep.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (itinerary.value !is CarpoolItineraryState.Loading) return@repeat
            Thread.sleep(25)
        }

        // The label joins the pickup's and the dropoff's line1 with " - ", so "Gare" and "Bureau"
        // give "Gare - Bureau". The cast fails the test if the state ended as anything but
        // Success.
        assertEquals("Gare - Bureau", (itinerary.value as CarpoolItineraryState.Success).route.label)
    }

    @Test
    fun aCarpoolWithoutItineraryEndsInTheItineraryError() {
        val app = RuntimeEnvironment.getApplication()
        // Only the bare accepted request is stored, with no pickup or dropoff.
        carpool(app)

        val intent = LiveCarpoolNavigationContract().createIntent(app,
            LiveCarpoolNavigationContract.NavigationInput("request-1", "carpooler-1", true, 1, false))
        val itinerary = Robolectric.buildActivity(LiveCarpoolActivity::class.java, intent).setup().get()
            .mapViewModel.carpoolItineraryState
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (itinerary.value !is CarpoolItineraryState.Loading) return@repeat
            Thread.sleep(25)
        }

        // The error state is compared by value, including its string resource.
        assertEquals(CarpoolItineraryState.Error(R.string.live_carpool_itinerary_error), itinerary.value)
    }

    /** An accepted carpool of the signed-in driver. */
    private fun carpool(app: Context): JsonObject {
        // Each call signs a user in, so a test calls it once, before building the intent.
        val user = backend.signIn()
        return JsonObject().apply {
            addProperty("uuid", "request-1")
            addProperty("driver", user.uuid)
            addProperty("passenger", "carpooler-1")
            addProperty("status", "ACCEPTED")
            // The request is stored under the same id as its uuid field, and that id is the one
            // passed to the contract.
            backend.server.state.collection("trip_requests")["request-1"] = this
        }
    }
}
