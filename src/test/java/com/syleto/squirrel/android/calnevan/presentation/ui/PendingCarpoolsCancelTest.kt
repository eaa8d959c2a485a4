package com.syleto.squirrel.android.calnevan.presentation.ui

import analytics.tracking.AnalyticsTracker
import android.view.View
import android.widget.RadioGroup
import app.analytics.AnalyticsReporter
import app.carpool.navigation.PendingCarpoolsContract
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
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PendingCarpoolsCancelTest {
    @get:Rule val backend = BackendRule()

    // Cancelling a trip that has an accepted passenger asks for a reason (the trip navigator's reasons dialog); the
    // confirmed reason cancels the trip instance on the backend and the screen closes.
    @Test
    fun cancellingATripWithAnAcceptedPassengerAsksAReasonAndCancelsIt() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val driver = state.signIn("+33612345678")
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(driver.uuid, driver.token)
        val trip = JsonObject().apply {
            addProperty("user", driver.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        state.collection("trip_instances")["to-work"] = trip
        listOf(Triple("+33687654321", "Marie", "PENDING"), Triple("+33687654322", "Paul", "ACCEPTED")).forEachIndexed { i, (phone, name, status) ->
            val passenger = state.signIn(phone)
            passenger.profile.addProperty("first_name", name)
            state.collection("trip_requests")["r$i"] = JsonObject().apply {
                addProperty("trip_instance", "to-work"); addProperty("driver", driver.uuid)
                addProperty("passenger", passenger.uuid); addProperty("status", status); addProperty("price", "€3.10")
            }
        }
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            PendingCarpoolsActivity::class.java, PendingCarpoolsContract().createIntent(app, PendingCarpoolsContract.Input("to-work", true)),
        ).setup().get()
        awaitText(screen, "Marie")

        tap(screen, "Cancel my trip")
        val reasons = awaitMain("the reasons") {
            screen.supportFragmentManager.fragments.filterIsInstance<ReasonsOfDismissDialogFragment>().firstOrNull()?.view
                ?.findViewById<RadioGroup>(BralaNexViewIds.optionsRadioGroup)?.takeIf { it.childCount > 0 }
        }
        reasons.check(reasons.getChildAt(0).id)
        reasons.rootView.findViewById<View>(BralaNexViewIds.submitButton)!!.performClick()

        waitUntil { trip.get("cancelled")?.asBoolean == true }
        waitUntil { screen.isFinishing }
    }
}
