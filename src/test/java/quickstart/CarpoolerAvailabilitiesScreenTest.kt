/*
 * Drives the carpooler-availabilities screen through two cases against the backend state the rule
 * exposes. The first case seeds two trips of the carpooler for tomorrow and checks that the intent
 * from AvailabilitiesContract resolves to CarpoolerAvailabilitiesActivity. It reads the list's
 * header texts and the rows' places, ticks both rows and sends, then checks one trip request per
 * trip, result code 10 and the success screen's text. The second case seeds no trips and checks
 * that the screen shows AddressChangedFragment with the carpooler's name in its title and
 * subtitle. texts() flattens every TextView under a view, so the header rows can be read without
 * their bindings.
 */
package quickstart

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation.AvailabilitiesContract
import app.ui.binding3.AvailabilityItemBinding
import app.ui.binding3.LoadableRecyclerBinding
import app.ui.binding3.TitledActionBinding
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import com.google.gson.JsonObject
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AddressChangedFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.CarpoolerAvailabilitiesActivity
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.ComposeScreens.awaitText
import testsupport.awaitStartedActivity
import testsupport.startResolved
import testsupport.waitUntil

/**
 * The carpooler-availabilities screen, opened the way the home opens it for a my-carpoolers push,
 * lists the carpooler's coming trips that the backend stand-in holds and sends a request for each
 * ticked one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolerAvailabilitiesScreenTest {
    @get:Rule val backend = BackendRule()

    /**
     * Walks the tree depth first in child order, so the texts of the list's top rows come first
     * and texts.take(2) reads them; leaves that are not TextViews add nothing, and an empty group
     * gives an empty list.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun pushedCarpoolersAvailabilitiesShowTheirComingTripsAndSendTheTickedOne() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        // Signing in a second number creates the carpooler that the trips point to; the first name
        // set on its profile feeds the header texts checked below.
        val carpooler = state.signIn("+33698765432").apply { profile.addProperty("first_name", "Alice") }
        state.collection("trip_instances")["trip-1"] = JsonObject().apply {
            addProperty("user", carpooler.uuid)
            addProperty("driver", true)
            addProperty("from", "Lyon")
            addProperty("to", "Villeurbanne")
            addProperty("day", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString())
        }
        state.collection("trip_instances")["trip-2"] = JsonObject().apply {
            addProperty("user", carpooler.uuid)
            addProperty("driver", true)
            addProperty("from", "Villeurbanne")
            addProperty("to", "Lyon")
            addProperty("day", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString())
            // Only trip-2 sets departure_time; trip-1 leaves it out.
            addProperty("departure_time", "18:00")
        }

        val intent = AvailabilitiesContract().createIntent(app, carpooler.uuid)
        assertEquals(CarpoolerAvailabilitiesActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(CarpoolerAvailabilitiesActivity::class.java, intent).setup().get()

        // Five children are expected for two trips: the header rows come first and the two trip
        // rows sit at positions 3 and 4.
        val list = awaitMain("the availabilities") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? AvailabilitiesFragment)?.view
                ?.let { LoadableRecyclerBinding.bind(it).recyclerView }?.takeIf { it.childCount == 5 }
        }
        val texts = list.texts()
        assertEquals(listOf("Trips of Alice", "Choose the trips to ask Alice for"), texts.take(2))
        // Each row shows its trip from its departure to its arrival.
        val rows = listOf(3, 4).map { AvailabilityItemBinding.bind(list.getChildAt(it)) }
        // Departure then arrival per row, row 3 first, so trip-1 gives Lyon→Villeurbanne and
        // trip-2 the reverse.
        assertEquals(listOf("Lyon", "Villeurbanne", "Villeurbanne", "Lyon"), rows.flatMap { listOf(it.itemDepartureTextView.text.toString(), it.itemArrivalTextView.text.toString()) })

        // The user ticks both trips and sends the requests: the stand-in holds them and the success screen opens.
        rows.forEach { it.itemCheckbox.performClick() }
        // The top fragment is bound again after the ticks, so the binding wraps the view that now
        // holds the action button.
        val screen = LoadableRecyclerBinding.bind(activity.supportFragmentManager.fragments.last().requireView())
        // The tap waits until the loadable layout is visible, so it lands on a shown button.
        waitUntil { screen.loadableLayout.visibility == View.VISIBLE }
        screen.actionButton.performClick()
        val success = awaitStartedActivity(activity)
        assertEquals(SuccessStepActivity::class.java.name, success.component!!.className)
        // The availabilities activity has set result code 10 by the time the success screen
        // starts.
        assertEquals(10, shadowOf(activity).resultCode)
        // The requests are compared as a set of trip_instance values, so their order and their
        // keys don't matter.
        assertEquals(setOf("trip-1", "trip-2"), state.collection("trip_requests").values.map { it.get("trip_instance").asString }.toSet())
        // The success screen shows the backend's title for the sent request.
        ShadowChoreographer.setPaused(true)
        // startResolved starts the intent the availabilities activity launched, so the text is
        // read from that new success activity.
        awaitText(startResolved(success), "Your request is sent")
    }

    @Test
    fun aCarpoolerWithoutComingTripsShowsTheNoticeTitleAsTitle() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        // No trips are seeded for this carpooler, so the screen shows the notice fragment instead
        // of the list.
        val carpooler = backend.server.state.signIn("+33698765432").apply { profile.addProperty("first_name", "Alice") }

        val intent = AvailabilitiesContract().createIntent(app, carpooler.uuid)
        val activity = Robolectric.buildActivity(CarpoolerAvailabilitiesActivity::class.java, intent).setup().get()
        // The wait also needs a non-empty title, so it outlasts a notice view that is attached but
        // not yet filled.
        val notice = awaitMain("the no-trips notice") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? AddressChangedFragment)?.view
                ?.let { TitledActionBinding.bind(it) }?.takeIf { it.titleText.text.isNotEmpty() }
        }
        assertEquals("Alice has no coming trips", notice.titleText.text.toString())
        assertEquals("Ask Alice about their trips", notice.subtitleText.text.toString())
    }
}
