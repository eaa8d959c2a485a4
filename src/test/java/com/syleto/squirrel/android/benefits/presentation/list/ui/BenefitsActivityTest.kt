/*
 * Drives the benefits list end to end: a view-link intent opens the bottom bar home, the action
 * the home launches is checked, and the list screen is then started from that intent. The list's
 * rows are read back as plain visible text. Benefits are written into the rule's server state
 * before any activity starts, so the home and the list see them on their first requests.
 */
package com.syleto.squirrel.android.benefits.presentation.list.ui

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.benefits.BenefitsNavigationContract
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.startResolved

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BenefitsActivityTest {
    @get:Rule val backend = BackendRule()

    // A benefits link makes the home (once the backend reports benefits) launch the benefits action, which the
    // manifest resolves to the list; the list shows the headline and the user's benefits in the backend's order.
    @Test
    fun benefitsLinkOpensTheListOfTheUsersBenefits() {
        // Once paused, the choreographer posts frames only when the main looper's clock is
        // advanced, not on its own.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        backend.signIn("+33600000019")
        val benefits = backend.server.state.collection("benefits")
        // Keys are inserted with order 2 before order 1, so the order the list shows cannot simply
        // be the insertion order.
        benefits["b2"] = JsonObject().apply { addProperty("title", "Free rides"); addProperty("description", "Two free rides"); addProperty("order", 2) }
        // Only this benefit carries a call to action, and its title is the fourth text the
        // assertion expects.
        benefits["b1"] = JsonObject().apply {
            addProperty("title", "Company bonus"); addProperty("description", "Ask your employer"); addProperty("order", 1)
            add("cta", JsonObject().apply { addProperty("type", "SCREEN"); addProperty("title", "Join my company"); addProperty("screen", "COMPANY_AFFILIATION") })
        }

        val home = Robolectric.buildActivity(BottomBarActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/benefits"))).setup()
        // Only the intent is captured here; the screen it names is started separately by
        // startResolved.
        val opened = awaitStartedActivity(home.get())
        // The home is torn down in lifecycle order (pause, stop, destroy) before the list starts.
        home.pause().stop().destroy()
        // Only the action is checked; which activity answers it is left to resolution in
        // startResolved.
        assertEquals(BenefitsNavigationContract.BENEFITS_NAVIGATION_ACTION, opened.action)
        val screen = startResolved(opened)

        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        // Retries until the laid-out rows give at least six texts: one headline, three for the
        // first benefit (title, description, button) and two for the second. Empty texts count
        // toward the six, and they are dropped only in the assertion.
        val texts = awaitMain("the benefits") {
            (0 until list.childCount).flatMap { row -> texts(list.getChildAt(row)) }.takeIf { it.size >= 6 }
        }
        // The headline counts the two benefits. The benefit with order 1 comes first, with its
        // button title, and then the one with order 2.
        assertEquals(listOf("Your benefits (2)", "Company bonus", "Ask your employer", "Join my company", "Free rides", "Two free rides"), texts.filter { it.isNotEmpty() })
    }

    /**
     * Collects texts depth-first in child order; buttons count, being TextViews. Visibility is
     * checked on the text view alone, not on its parents, and other leaf views give nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { view.visibility == android.view.View.VISIBLE }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
