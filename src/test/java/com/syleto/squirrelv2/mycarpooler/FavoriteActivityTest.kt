package com.syleto.squirrelv2.mycarpooler

import android.content.Intent
import com.syleto.squirrelv2.mycarpooler.ui.FavoriteActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.driversTripWithRequests
import testsupport.viewsWithText

/**
 * The favourites screen lists the user's carpoolers from the backend: the member of an accepted trip request,
 * not the one whose request is still pending.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class FavoriteActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theFavouritesListTheUsersCarpoolers() {
        backend.driversTripWithRequests("ACCEPTED", "PENDING")
        val intent = Intent(RuntimeEnvironment.getApplication(), FavoriteActivity::class.java)
        val screen = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup().get()

        awaitMain("Marie's row") { screen.window.decorView.viewsWithText("Marie").firstOrNull() }
        assertTrue(screen.window.decorView.viewsWithText("Paul").isEmpty())
    }
}
