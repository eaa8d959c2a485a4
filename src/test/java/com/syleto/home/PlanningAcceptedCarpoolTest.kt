package com.syleto.home

import analytics.tracking.AnalyticsTracker
import androidx.compose.ui.semantics.SemanticsActions
import app.carpool.navigation.CalneVanContract
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import com.google.gson.JsonObject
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
import testsupport.ShadowFirebaseApp
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.awaitStartedActivity

/** The planning tab shows a trip whose single carpool is accepted with that carpool's card, which opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PlanningAcceptedCarpoolTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun planningWithOneAcceptedCarpoolShowsItsCardThatOpensTheCarpool() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val driver = state.signIn("+33612345678")
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(driver.uuid, driver.token)
        state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", driver.uuid); addProperty("driver", true)
            addProperty("from", "Home"); addProperty("to", "Work"); addProperty("day", "2026-12-17")
        }
        val passenger = state.signIn("+33687654321").apply { profile.addProperty("first_name", "Marie") }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("trip_instance", "to-work"); addProperty("driver", driver.uuid)
            addProperty("passenger", passenger.uuid); addProperty("status", "ACCEPTED"); addProperty("price", "€2.10")
        }
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitText(home, "Home → Work")
        awaitNode(home) { it.text() == "8:00 AM · Marie · €2.10" }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(CalneVanContract.Input("to-work", "r1"), awaitStartedActivity(home).getParcelableExtra<CalneVanContract.Input>("extra_navigation_input"))
    }
}
