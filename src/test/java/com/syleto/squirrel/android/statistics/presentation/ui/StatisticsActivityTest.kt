package com.syleto.squirrel.android.statistics.presentation.ui

import com.google.gson.JsonObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import statistics.navigation.StatisticsNavigationContract
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.startResolved

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class])
class StatisticsActivityTest {
    @get:Rule val backend = BackendRule()

    // The statistics link's intent (BottomBarActivityTest follows the home's start link to it) resolves through the
    // manifest to the screen, which shows the signed-in user's statistics that the backend computes.
    @Test
    fun statisticsLinkShowsTheUsersCarpoolsFromTheBackend() {
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("carpools")["c1"] = JsonObject().apply { addProperty("user_uuid", user.uuid); addProperty("date", "2020-01-02") }

        val intent = StatisticsNavigationContract().createIntent(app, Unit)
        val screen = startResolved(intent)

        awaitText(screen, "Your statistics")
        awaitText(screen, "1")
    }
}
