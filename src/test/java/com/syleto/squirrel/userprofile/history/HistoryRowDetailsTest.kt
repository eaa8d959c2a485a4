/*
 * Seeds the server state with a past ride of the signed-in user and an accepted trip request whose
 * driver has a first name. It then opens the history screen and waits until the list lays out a
 * row showing that name. Next it clicks the nearest clickable ancestor of that text and checks
 * that the started intent carries the ride id and the request id as its navigation input. Finally
 * it resolves the intent to the activity the package manager names, builds that activity and finds
 * the same name among its views.
 */
package com.syleto.squirrel.userprofile.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carpool.navigation.CalneVanContract
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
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
import testsupport.awaitStartedActivity

/** A carpool row of the history opens that trip request's carpool details. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class HistoryRowDetailsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Flattens a view tree depth first, with each view listed before its descendants. A view that
     * is not a ViewGroup yields a one-element list, so a predicate search covers every descendant.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun aCarpoolRowOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val me = backend.signIn()
        // Signs in a second account as the driver and sets its first name, which is the text the
        // test later looks for on both screens.
        val driver = state.signIn("+33687654321").apply { profile.addProperty("first_name", "Marie") }
        // Finds a place already in the places collection by its first address line; first throws
        // NoSuchElementException if none matches, so the request below needs those places present.
        fun place(line1: String) = state.collection("places").values.first { it.get("line1")?.asString == line1 }
        // The instance is keyed by the same id that the request names in trip_instance, and the
        // expected navigation input below pairs these two ids.
        state.collection("trip_instances")["past-ride"] = JsonObject().apply {
            addProperty("user", me.uuid); addProperty("driver", false)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2020-01-06")
        }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("uuid", "r1"); addProperty("trip_instance", "past-ride")
            addProperty("driver", driver.uuid); addProperty("passenger", me.uuid)
            addProperty("status", "ACCEPTED"); addProperty("price", "€2.10")
            add("pickup", place("Gare de Lyon")); add("dropoff", place("La Défense"))
        }
        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()

        val row = awaitMain("the carpooler's row") {
            // The list counts only once it is attached to a window. Measuring and laying it out by
            // hand at a fixed 1080 by 2000 size lets the RecyclerView create its row views,
            // because the search below only finds views that already exist as children.
            history.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.isAttachedToWindow }?.let { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 2000)
                list.all().firstOrNull { it is TextView && it.text.toString() == "Marie" }
            }
        }
        // The text view itself may not take clicks, so the walk climbs parents, starting with the
        // view itself, until it reaches a clickable one; first throws if none is.
        generateSequence(row) { it.parent as? View }.first { it.isClickable }.performClick()
        val intent = awaitStartedActivity(history)
        assertEquals(CalneVanContract.Input("past-ride", "r1"), intent.getParcelableExtra<CalneVanContract.Input>("extra_navigation_input"))

        // The target is taken from package resolution rather than a fixed class, so the test
        // follows whatever activity the intent resolves to; the !! fails the test if nothing
        // resolves.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val details = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), intent).setup().get()
        awaitMain("the carpooler on the details") {
            details.window.decorView.all().firstOrNull { it is TextView && it.text.toString() == "Marie" }
        }
    }
}
