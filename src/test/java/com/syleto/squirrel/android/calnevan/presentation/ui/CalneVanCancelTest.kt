package com.syleto.squirrel.android.calnevan.presentation.ui

import analytics.tracking.AnalyticsTracker
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import app.analytics.AnalyticsReporter
import app.carpool.navigation.CalneVanContract
import app.lifecycle.ContextAppEnvironment
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import com.google.gson.JsonObject
import com.syleto.squirrelv2.bralanex.BralaNexViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import session.SessionManager
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanCancelTest {
    @get:Rule val backend = BackendRule()

    // The carpool details' cancel opens the trip navigator's reasons dialog for the accepted request; the submitted
    // reason cancels that request on the backend.
    @Test
    fun cancellingAnAcceptedCarpoolCancelsItsRequest() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val driver = state.signIn("+33612345678")
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(driver.uuid, driver.token)
        fun place(line1: String) = state.collection("places").values.first { it.get("line1")?.asString == line1 }
        state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", driver.uuid); addProperty("driver", true); addProperty("start_now_allowed", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        val passenger = state.signIn("+33687654322")
        passenger.profile.addProperty("first_name", "Paul")
        val request = JsonObject().apply {
            addProperty("uuid", "r1"); addProperty("trip_instance", "to-work")
            addProperty("driver", driver.uuid); addProperty("passenger", passenger.uuid)
            addProperty("status", "ACCEPTED"); addProperty("price", "€3.10")
            add("pickup", place("Gare de Lyon")); add("dropoff", place("La Défense"))
        }
        state.collection("trip_requests")["r1"] = request
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            CalneVanActivity::class.java, CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r1")),
        ).setup().get()

        fun cancel() = ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Cancel", View.FIND_VIEWS_WITH_TEXT) }
            .filterIsInstance<Button>().firstOrNull { it.text == "Cancel" && it.isEnabled }
        awaitMain("the cancel button") { cancel() }.performClick()
        val reasons = awaitMain("the reasons") {
            screen.supportFragmentManager.fragments.filterIsInstance<ReasonsOfDismissDialogFragment>().firstOrNull()?.view
                ?.findViewById<RadioGroup>(BralaNexViewIds.optionsRadioGroup)?.takeIf { it.childCount > 0 }
        }
        reasons.check(reasons.getChildAt(0).id)
        reasons.rootView.findViewById<View>(BralaNexViewIds.submitButton)!!.performClick()

        waitUntil { request.get("status").asString == "CANCELLED" }
    }
}
