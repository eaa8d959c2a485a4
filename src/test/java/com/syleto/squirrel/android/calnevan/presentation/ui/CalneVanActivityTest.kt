/*
 * Walks from the home's planning card to the accepted carpools list, then to one carpooler's
 * details, checking the launched intent's input at the last step. The details screen is read as
 * plain text gathered from its whole window, so the checks do not rely on particular view ids.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import app.carpool.navigation.CalneVanContract
import com.syleto.home.BottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.driversTripWithRequests
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.tap
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.startResolved

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanActivityTest {
    @get:Rule val backend = BackendRule()

    // A carpooler row of the accepted carpools screen (opened from the planning's card) opens the carpool
    // details screen, which shows that passenger of the backend's request and the itinerary's departure time.
    @Test
    fun carpoolerRowOfTheAcceptedCarpoolsOpensItsDetails() {
        backend.driversTripWithRequests("ACCEPTED", "ACCEPTED")
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()
        // The card node is clicked through the OnClick semantics action of the node whose text
        // matches.
        awaitNode(home) { it.text() == "8:00 AM · Marie · €2.10" }.config[SemanticsActions.OnClick].action!!.invoke()
        // The intent the home launched is started as the accepted carpools screen.
        val accepted = startResolved(awaitStartedActivity(home))

        tap(accepted, "Paul")
        val intent = awaitStartedActivity(accepted)
        // The input must name request r1, so the tapped row has to be bound to that passenger's
        // own request.
        assertEquals(CalneVanContract.Input("to-work", "r1"), intent.getParcelableExtra<CalneVanContract.Input>("extra_navigation_input"))

        val screen = startResolved(intent)
        awaitMain("the carpooler") { screen.texts().takeIf { "Paul" in it } }
        // Matches texts such as 8:00 AM or 12:45 PM and allows any non-word characters, for
        // example a narrow space, before the meridiem. The exact time is not checked.
        awaitMain("the departure time") { screen.texts().firstOrNull { Regex("\\d{1,2}:\\d{2}\\W*[AP]M").matches(it) } }
    }

    private fun Activity.texts(): List<String> {
        // Lists a view and all of its descendants depth-first, parent before children.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        // Starts from the window's decor view, so texts outside the content view are included too;
        // empty texts are kept.
        return window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }
    }
}
