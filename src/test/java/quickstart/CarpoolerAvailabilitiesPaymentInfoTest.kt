/*
 * Checks the price path of the carpooler-availabilities screen against the backend state the rule
 * exposes. It seeds one coming trip of the carpooler and one price line of 250 cents for it, then
 * opens the screen through AvailabilitiesContract and waits until the list and the price show. It
 * then ticks the trip's row and taps the price icon. The assertions check that the started intent
 * resolves to PriceDetailsActivity and carries a FromCarpoolerAvailabilities navigation input
 * naming that trip.
 */
package quickstart

import androidx.core.content.IntentCompat
import app.carpool.navigation2.NavigationInput
import app.navigation.AvailabilitiesContract
import app.ui.binding3.AvailabilityItemBinding
import app.ui.binding3.LoadableRecyclerBinding
import com.google.gson.JsonObject
import com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsActivity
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
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity

/**
 * The carpooler-availabilities screen shows the carpool's price; its price info, for the ticked trip, asks the payment
 * information (PaymentInfoInteractor) and opens the price details of that trip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolerAvailabilitiesPaymentInfoTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun thePriceInfoOfTheTickedTripOpensItsPriceDetails() {
        val app = RuntimeEnvironment.getApplication()
        // The state is filled before the activity is built, so the trip and its price line are
        // already there when the screen first loads.
        val state = backend.server.state
        backend.signIn()
        val carpooler = state.signIn("+33698765432").apply { profile.addProperty("first_name", "Alice") }
        state.collection("trip_instances")["trip-1"] = JsonObject().apply {
            addProperty("user", carpooler.uuid); addProperty("driver", true)
            // The day is tomorrow in UTC, so the trip always lies after today's date whatever day
            // the test runs.
            addProperty("from", "Lyon"); addProperty("to", "Villeurbanne"); addProperty("day", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString())
        }
        state.collection("price_lines")["line-1"] = JsonObject().apply { addProperty("trip", "trip-1"); addProperty("title", "Distance"); addProperty("amount_cents", 250L) }

        val intent = AvailabilitiesContract().createIntent(app, carpooler.uuid)
        val activity = Robolectric.buildActivity(CarpoolerAvailabilitiesActivity::class.java, intent).setup().get()
        // The wait ends only once the list has 4 children and the empty-text view shows the price:
        // the 250 cents of line-1 read as "2,50 €".
        val screen = awaitMain("the priced availabilities") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? AvailabilitiesFragment)?.view?.let { LoadableRecyclerBinding.bind(it) }
                ?.takeIf { it.recyclerView.childCount == 4 && it.emptyText.text.toString() == "2,50 €" }
        }

        // Child 3, the last of the four, is the row of trip-1; it is ticked before the icon tap so
        // that the trip is the selected one.
        AvailabilityItemBinding.bind(screen.recyclerView.getChildAt(3)).itemCheckbox.performClick()
        screen.icon.performClick()
        val started = awaitStartedActivity(activity)
        assertEquals(PriceDetailsActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // Only the ticked trip's id goes into the input, so the list holds just "trip-1".
        assertEquals(NavigationInput.FromCarpoolerAvailabilities(false, listOf("trip-1")), IntentCompat.getParcelableExtra(started, "extra_navigation_input", NavigationInput::class.java))
    }
}
