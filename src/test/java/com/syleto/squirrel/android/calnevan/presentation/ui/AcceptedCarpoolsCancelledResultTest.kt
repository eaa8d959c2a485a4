package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests
import testsupport.startResolved
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AcceptedCarpoolsCancelledResultTest {
    @get:Rule val backend = BackendRule()

    // The accepted carpools screen reads the details screen's result: a carpool cancelled there closes the list.
    @Test
    fun aCarpoolCancelledInItsDetailsClosesTheList() {
        backend.driversTripWithRequests("ACCEPTED", "ACCEPTED")
        ShadowChoreographer.setPaused(true)
        val accepted = startResolved(
            AcceptedCarpoolsContract().createIntent(RuntimeEnvironment.getApplication(), AcceptedCarpoolsContract.Input("to-work", true)),
        )

        fun SemanticsNode.shows(text: String): Boolean = text() == text || children.any { it.shows(text) }
        awaitNode(accepted) { it.config.contains(SemanticsActions.OnClick) && it.shows("Paul") }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(accepted).receiveResult(awaitStartedActivity(accepted), CalneVanContract.RESULT_CANCELLED, null)

        waitUntil { accepted.isFinishing }
    }
}
