/*
 * Signs a user in, adds a payment record for them, and runs the schedule creation up to confirming
 * its first suggested route. It then checks both the screen the app moves to and the commute the
 * server state holds afterwards.
 */
package com.syleto.squirrel.trip.creation

import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.confirmFirstSuggestedRoute

/** The schedule creation's confirmed route stores the user's commute (POST 1/trip/replace); a user not eligible to the bonus goes home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexRouteConfirmTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aConfirmedRouteStoresTheCommuteAndOpensTheHome() {
        val user = backend.signIn(phoneToken = "phone-token-1")
        // The payment record is tied to this user's uuid. With it in place, confirming the route
        // is expected to lead to BottomBarActivity.
        backend.server.state.collection("esc_payments")["paid"] = JsonObject().apply { addProperty("user", user.uuid); addProperty("amount", 100) }

        val creation = confirmFirstSuggestedRoute()

        assertEquals(BottomBarActivity::class.java.name, awaitStartedActivity(creation).component?.className)
        // getValue throws if no commute was stored under the user's uuid, so a missing commute
        // fails here instead of giving a null.
        val trip = backend.server.state.collection("commute_trips").getValue(user.uuid).getAsJsonObject("departure_trip")
        // line1 of each address is read in order, departure first, so the expected list is
        // departure then arrival.
        assertEquals(listOf("Gare de Lyon", "La Défense"), listOf("departure_address", "arrival_address").map { trip.getAsJsonObject(it).get("line1").asString })
    }
}
