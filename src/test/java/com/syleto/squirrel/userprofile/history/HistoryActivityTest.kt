/*
 * Seeds one past trip instance for the signed-in user and opens the carpool history from the home
 * screen's settings tab. It then waits until the history list shows a row naming both places.
 * texts collects the strings of a view tree, and each poll measures and lays out the list by hand
 * so that its rows exist.
 */
package com.syleto.squirrel.userprofile.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import navigation2.HomeContract
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity

/** The settings tab's "Carpool history" entry opens the history, which lists the user's past carpools from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class HistoryActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * Collects strings depth-first in child order, so a row holding TextViews "A" and "B" gives
     * ["A", "B"]. Buttons and edit fields count, being TextViews; any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun carpoolHistoryEntryListsThePastCarpools() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn(phoneToken = "phone-token-1")
        // A ride where the user is not the driver, so it belongs on the passenger side the history
        // shows.
        state.collection("trip_instances")["past-ride"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", false)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2020-01-06")
        }
        ShadowChoreographer.setPaused(true)
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup().get()

        awaitNode(bottomBar) { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.text() == "Carpool history" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowChoreographer.setPaused(false)
        val history = Robolectric.buildActivity(HistoryActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        // The passenger side (the user has no driver commute) shows the past ride from the stand-in.
        awaitMain("the past ride") {
            // The list is measured at exactly 1080 by 2000 pixels and laid out, since a
            // RecyclerView creates and binds its rows only during layout; before that, texts finds
            // no row.
            history.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.isAttachedToWindow }?.let { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 2000)
                // A single text must hold both place names. Until such a row exists this returns
                // null and awaitMain keeps polling.
                texts(list).firstOrNull { "Gare de Lyon" in it && "La Défense" in it }
            }
        }
    }
}
