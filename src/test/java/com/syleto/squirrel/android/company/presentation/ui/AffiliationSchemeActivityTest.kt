/*
 * Seeds company c1 with an affiliation_scheme text, ties the signed-in user to it, and opens
 * AffiliationSchemeActivity from the intent its contract builds with Unit input. The screen counts
 * as loaded once its message text is filled. The test then compares the caption with the company's
 * display_name and the message with its scheme, clicks the loading-state button and waits for the
 * activity to finish.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.widget.TextView
import app.navigation6.AffiliationSchemeContract
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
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
import testsupport.waitUntil

/** The how-to-affiliate screen, opened through its contract, shows the picked company's scheme and closes on its button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AffiliationSchemeActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun showsTheCompanysAffiliationSchemeAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("companies")["c1"] = JsonObject().apply {
            addProperty("uuid", "c1"); addProperty("display_name", "Acme"); addProperty("affiliation_needed", true)
            // This company carries affiliation_scheme rather than the affiliation_uri used by the
            // link tests.
            addProperty("affiliation_scheme", "Ask HR for your link")
        }
        backend.server.state.collection("user_companies")[user.uuid] = JsonObject().apply { addProperty("company_uuid", "c1") }

        // The contract takes no input, so the screen gets no company id, and the company shown
        // must come from the user's user_companies entry.
        val intent = AffiliationSchemeContract().createIntent(app, Unit)
        val activity = Robolectric.buildActivity(AffiliationSchemeActivity::class.java, intent).setup().get()
        val message = activity.requireViewById<TextView>(R.id.loadingStateMessage)
        waitUntil { message.text.isNotEmpty() }

        assertEquals("Acme", activity.requireViewById<TextView>(R.id.loadingStateCaption).text.toString())
        assertEquals("Ask HR for your link", message.text.toString())
        activity.requireViewById<android.view.View>(R.id.loadingStateButton).performClick()
        // Waits until the button click has made the activity finish.
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
