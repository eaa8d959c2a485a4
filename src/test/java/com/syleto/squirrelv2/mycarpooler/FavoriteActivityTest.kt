/*
 * Runs the favourites screen under Robolectric against the fake backend that BackendRule seeds,
 * and polls the screen's view tree for carpooler names. Each test seeds one driver's trip with two
 * requests and opens the screen with a plain intent. The list fills asynchronously, so every check
 * waits on the main looper. The removal test also drives the row's dialog, then checks both the
 * screen and the backend's removed_carpoolers collection.
 */
package com.syleto.squirrelv2.mycarpooler

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syleto.squirrelv2.mycarpooler.ui.FavoriteActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.driversTripWithRequests
import testsupport.findText
import testsupport.viewsWithText
import testsupport.waitUntil

/**
 * The favourites screen lists the user's carpoolers from the backend: the member of an accepted trip request,
 * not the one whose request is still pending. A carpooler removed through the actions of its row leaves the list and
 * the backend's carpoolers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class FavoriteActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theFavouritesListTheUsersCarpoolers() {
        // The two statuses go to Marie's and Paul's requests in that order, as the name checks
        // read them, so only Marie may appear.
        backend.driversTripWithRequests("ACCEPTED", "PENDING")
        val intent = Intent(RuntimeEnvironment.getApplication(), FavoriteActivity::class.java)
        val screen = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup().get()

        awaitMain("Marie's row") { screen.window.decorView.viewsWithText("Marie").firstOrNull() }
        // This is checked only after Marie's row exists, so an empty result means Paul was left
        // out rather than not yet loaded.
        assertTrue(screen.window.decorView.viewsWithText("Paul").isEmpty())
    }

    @Test
    fun removingACarpoolerTakesItsRowOffAndRemovesItOnTheBackend() {
        // Both requests are accepted so that Paul stays listed as a control. Index 0 is Marie's
        // request, and its driver and passenger ids form the removal key checked at the end.
        val marie = backend.driversTripWithRequests("ACCEPTED", "ACCEPTED")[0]
        val intent = Intent(RuntimeEnvironment.getApplication(), FavoriteActivity::class.java)
        val screen = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup().get().window.decorView

        (awaitMain("Marie's row") { screen.findText("Marie") }.parent as View).performClick()
        // The row click opens an AlertDialog whose items are polled until the remove entry
        // appears. performItemClick needs that entry's position in the dialog's list.
        val remove = awaitMain("the remove action") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.window?.decorView?.findText("Remove from my carpoolers")
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.run { performItemClick(remove, getPositionForView(remove), 0) }

        awaitMain("the confirmation") { screen.findText("Marie was removed from your carpoolers") }
        // The confirmation can show before the row goes, so the row's disappearance is awaited on
        // its own.
        waitUntil { screen.findText("Marie") == null }
        assertNotNull(screen.findText("Paul"))
        // A removal is recorded under the key "driver:passenger", built from the ids of Marie's
        // request.
        assertTrue("${marie["driver"].asString}:${marie["passenger"].asString}" in backend.server.state.collection("removed_carpoolers"))
    }
}
