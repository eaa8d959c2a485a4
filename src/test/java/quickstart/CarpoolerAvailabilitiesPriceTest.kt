package quickstart

import android.view.View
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

/** The carpooler-availabilities price row: it shows the trips' price and, tapped, opens the price details of the ticked trip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolerAvailabilitiesPriceTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun thePriceRowOpensThePriceDetailsOfTheTickedTrip() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        backend.signIn()
        val carpooler = state.signIn("+33698765432")
        state.collection("trip_instances")["trip-1"] = JsonObject().apply {
            addProperty("user", carpooler.uuid)
            addProperty("driver", true)
            addProperty("from", "Lyon")
            addProperty("to", "Villeurbanne")
            addProperty("day", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString())
        }
        state.collection("price_lines")["line-1"] = JsonObject().apply {
            addProperty("trip", "trip-1"); addProperty("title", "Trip"); addProperty("amount_cents", 350)
        }

        val intent = AvailabilitiesContract().createIntent(app, carpooler.uuid)
        val activity = Robolectric.buildActivity(CarpoolerAvailabilitiesActivity::class.java, intent).setup().get()
        val screen = awaitMain("the price row") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? AvailabilitiesFragment)?.view?.let { LoadableRecyclerBinding.bind(it) }
                ?.takeIf { it.recyclerView.childCount == 4 && it.emptyText.isShown }
        }
        assertEquals("3,50 €", screen.emptyText.text.toString())

        AvailabilityItemBinding.bind(screen.recyclerView.getChildAt(3)).itemCheckbox.performClick()
        screen.icon.performClick()
        val details = awaitStartedActivity(activity)
        assertEquals(PriceDetailsActivity::class.java.name, app.packageManager.resolveActivity(details, 0)!!.activityInfo.name)
        val asked = backend.server.received.single { it.path.endsWith("/availabilities/payment_information") }
        assertEquals("[\"trip-1\"]", asked.json.get("trip_request_uuids").toString())
    }
}
