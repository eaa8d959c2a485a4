/*
 * Seeds one benefit whose call to action has the URL type and opens the benefits list through its
 * navigation contract. The test then taps the button found by its title and checks the view intent
 * the screen asks to start.
 */
package com.syleto.squirrel.android.benefits.presentation.list.ui

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.navigation.benefits.BenefitsNavigationContract
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.findText
import testsupport.startResolved

/** A benefit whose call to action is a web page: the button shows its title and opens its address. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BenefitsUrlCallToActionTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theWebPageButtonShowsItsTitleAndOpensItsAddress() {
        backend.signIn()
        // The benefit is put into the server state after sign-in and before the screen starts, so
        // the list's first load already returns it.
        backend.server.state.collection("benefits")["b1"] = JsonObject().apply {
            addProperty("title", "Bike bonus"); addProperty("description", "Cycle to the meeting point")
            // The type field selects the URL variant; the url field is what the opened intent must
            // carry as its data.
            add("cta", JsonObject().apply { addProperty("type", "URL"); addProperty("title", "Read more"); addProperty("url", "https://example.org/bike") })
        }
        val app = RuntimeEnvironment.getApplication()
        val screen = startResolved(BenefitsNavigationContract().createIntent(app, Unit))

        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        // Polls until a view showing the button title exists in the laid-out rows, then returns it
        // for the click.
        val button = awaitMain("the benefit's button") { list.findText("Read more") }
        button.performClick()

        // Only action and data are checked, not the component, so any activity handling the view
        // intent would satisfy the test.
        val opened = awaitStartedActivity(screen)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Compared as a parsed Uri, so equality follows Uri's own comparison.
        assertEquals(Uri.parse("https://example.org/bike"), opened.data)
    }
}
