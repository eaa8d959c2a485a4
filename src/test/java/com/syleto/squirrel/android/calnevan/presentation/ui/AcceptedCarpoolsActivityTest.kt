package com.syleto.squirrel.android.calnevan.presentation.ui

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import app.analytics.AnalyticsReporter
import app.carpool.navigation.AcceptedCarpoolsContract
import app.lifecycle.ContextAppEnvironment
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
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
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AcceptedCarpoolsActivityTest {
    @get:Rule val backend = BackendRule()

    // The planning tab's card of a trip with two accepted carpools (it shows the first) opens the
    // accepted carpools screen, which lists both passengers from the trip instance's requests on the backend.
    @Test
    fun acceptedCardOfThePlanningOpensTheListOfItsCarpools() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val driver = state.signIn("+33612345678")
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(driver.uuid, driver.token)
        state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", driver.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        listOf("+33687654321" to "Marie", "+33687654322" to "Paul").forEachIndexed { i, (phone, name) ->
            val passenger = state.signIn(phone)
            passenger.profile.addProperty("first_name", name)
            state.collection("trip_requests")["r$i"] = JsonObject().apply {
                addProperty("trip_instance", "to-work"); addProperty("driver", driver.uuid)
                addProperty("passenger", passenger.uuid); addProperty("status", "ACCEPTED"); addProperty("price", "€${i + 2}.10")
            }
        }
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(home) { it.text() == "8:00 AM · Marie · €2.10" }.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = awaitStartedActivity(home)
        assertEquals(AcceptedCarpoolsContract.Input("to-work", true), intent.getParcelableExtra<AcceptedCarpoolsContract.Input>("extra_navigation_input"))

        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val screen = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), intent).setup().get()
        awaitText(screen, "Your passengers")
        awaitText(screen, "Marie")
        awaitText(screen, "Paul")
    }
}
