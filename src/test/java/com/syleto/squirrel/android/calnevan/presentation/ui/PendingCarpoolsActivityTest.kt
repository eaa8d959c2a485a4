package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import app.carpool.navigation.PendingCarpoolsContract
import calnevan.viewmodel.PendingCarpoolsViewModel
import com.syleto.home.BottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PendingCarpoolsActivityTest {
    @get:Rule val backend = BackendRule()

    // The planning tab's card of a trip with a pending request opens the pending carpools screen,
    // which lists the passenger the driver's request went to, from the backend's trip requests, with their last activity.
    @Test
    fun pendingCardOfThePlanningOpensTheListOfItsCarpoolers() {
        val app = RuntimeEnvironment.getApplication()
        backend.driversTripWithRequests("PENDING").single().addProperty("seen", true)
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        awaitNode(home) { it.text() == "€2.10" }.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = awaitStartedActivity(home)
        assertEquals(PendingCarpoolsContract.Input("to-work", true), intent.getParcelableExtra<PendingCarpoolsContract.Input>("extra_navigation_input"))

        val screen = startResolved(intent)
        awaitText(screen, "Marie")
        awaitText(screen, "Saw your request")
        awaitText(screen, "Last active 0 minutes ago")
    }

    // A trip without any request yet has no carpool to list: the screen closes, as it does once its list is empty,
    // and shows no error.
    @Test
    fun theScreenOfATripWithoutRequestsCloses() {
        val app = RuntimeEnvironment.getApplication()
        backend.driversTripWithRequests()
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(
            PendingCarpoolsActivity::class.java, PendingCarpoolsContract().createIntent(app, PendingCarpoolsContract.Input("to-work", true)),
        ).setup().get()
        val state = ViewModelProvider(screen)[PendingCarpoolsViewModel::class.java].state

        waitUntil { state.value.closeScreen }
        assertNull(state.value.errorMessageRes)
    }
}
