/*
 * Seeds two accepted requests and passes the second request's passenger id as EXTRA_CARPOOLER_ID.
 * The test then waits for the screen's name field and checks that it names that carpooler.
 */
package com.syleto.squirrelv2.mycarpooler

import android.content.Intent
import android.widget.TextView
import com.syleto.squirrelv2.mycarpooler.navigation.EXTRA_CARPOOLER_ID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.driversTripWithRequests

/** The my-carpoolers screen opens on the carpooler its intent names, among the user's carpoolers from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class MyCarpoolerActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theScreenShowsTheCarpoolerOfItsIntent() {
        // Index 1 is Paul's request, so a screen that ignored its extra and showed the first
        // carpooler would fail.
        val paul = backend.driversTripWithRequests("ACCEPTED", "ACCEPTED")[1].get("passenger").asString
        val intent = Intent(RuntimeEnvironment.getApplication(), MyCarpoolerActivity::class.java)
            .putExtra(EXTRA_CARPOOLER_ID, paul)
        val screen = Robolectric.buildActivity(MyCarpoolerActivity::class.java, intent).setup().get()

        val name: TextView = screen.findViewById(R.id.tv_carpooler_name)!!
        // The name is filled after an asynchronous load. An empty text makes the block return
        // null, which keeps awaitMain waiting.
        awaitMain("the carpooler's name") { name.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Paul", name.text.toString())
    }
}
