/*
 * Runs the whole quick start from its contract through the role, departure, pickup, drop-off and
 * summary steps. Each step is reached as the resumed fragment on top of the activity's fragment
 * manager. awaitStep waits for the next step's fragment and tapRow waits for a suggestion row by
 * its title, so each tap happens only once its screen is shown. After the drop-off step the test
 * reads the stored quickstart record and checks the role, the departure the picker shows and both
 * place ids. It then sends from the summary and checks the result code, the success activity and
 * that the single trip request is keyed by the record's request_uuid.
 */
package quickstart

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.LoadingImageBinding
import app.ui.binding3.SearchFormListBinding
import app.ui.binding3.SearchListBinding
import app.ui.binding3.BannerStackBinding
import app.ui.viewholder.SummaryFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import app.navigation.QuickstartContract
import app.ui.binding3.CarpoolerRoleBinding
import app.ui.binding3.DateTimePickerBinding
import com.syleto.squirrel.android.quickstart.presentation.ui.DepartureDatetimeFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity
import app.quickstart.role.CarpoolerRoleFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quickstart.places.DropOffPlaceFragment
import quickstart.places.PickupPlaceFragment
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import java.time.OffsetDateTime
import testsupport.awaitMain
import testsupport.placesLookedUpBy
import testsupport.waitUntil

/**
 * The quick-start flow opened the way the planning screen opens it: the user picks driving, keeps
 * the offered departure, picks a pickup and a drop-off among the suggestions and sends the request
 * from the summary; the backend stand-in holds each step and the trip request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class QuickStartStepsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Waits until the last fragment is T and resumed, so a fragment still being added isn't taken
     * for the shown step; the class's simple name labels the wait.
     */
    private inline fun <reified T : Fragment> QuickStartActivity.awaitStep(): T =
        awaitMain("${T::class.simpleName}") { (supportFragmentManager.fragments.lastOrNull() as? T)?.takeIf { it.isResumed } }

    /** Taps the suggestion row that shows [text] once the list shows it. */
    private fun RecyclerView.tapRow(text: String) =
        awaitMain("row $text") { (0 until childCount).map { getChildAt(it) }.firstOrNull { LoadingImageBinding.bind(it).titleText.text.toString() == text } }
            .performClick()

    @Test
    fun userSetsUpTheCarpoolStepByStepAndSendsTheRequest() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val carpooler = state.signIn("+33698765432").uuid
        // The two looked-up places feed the pickup and drop-off suggestions tapped below.
        backend.placesLookedUpBy(user, "place-gare-lyon", "place-la-defense")

        val intent = QuickstartContract().createIntent(app, QuickstartContract.Input(carpooler))
        assertEquals(QuickStartActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(QuickStartActivity::class.java, intent).setup().get()

        CarpoolerRoleBinding.bind(activity.awaitStep<CarpoolerRoleFragment>().requireView()).driverRole.performClick()
        // No date is chosen: the offered value is confirmed as it is.
        val picker = DateTimePickerBinding.bind(activity.awaitStep<DepartureDatetimeFragment>().requireView())
        // The user confirms once the offered departure shows.
        waitUntil { picker.dateTimePicker.visibility == View.VISIBLE }
        picker.confirmButton.performClick()
        SearchFormListBinding.bind(activity.awaitStep<PickupPlaceFragment>().requireView()).recyclerView.tapRow("Gare de Lyon")
        SearchListBinding.bind(activity.awaitStep<DropOffPlaceFragment>().requireView()).recyclerView.tapRow("La Défense")

        val summary = BannerStackBinding.bind(activity.awaitStep<SummaryFragment>().requireView())
        // The record under user:carpooler holds what each step sent; !! fails the test if none was
        // written.
        val setup = state.collection("quickstart")["${user.uuid}:$carpooler"]!!
        assertEquals("DRIVER", setup.get("driving_mode").asString)
        // Compared as instants, so the picker's date and the stored date string match whatever
        // their offsets.
        assertEquals(picker.dateTimePicker.date.toInstant(), OffsetDateTime.parse(setup.get("departure_datetime").asString).toInstant())
        assertEquals("place-gare-lyon" to "place-la-defense", setup.getAsJsonObject("pickup").get("id").asString to setup.getAsJsonObject("dropoff").get("id").asString)

        // The summary shows once loaded; sending it creates the trip request and opens the success screen.
        waitUntil { summary.retryButton.visibility == View.VISIBLE }
        // The summary's send action is its retry button, shown once the summary has loaded.
        summary.retryButton.performClick()
        // The activity finishes after sending, and only then are its result and its started
        // activity read.
        waitUntil { activity.isFinishing }
        assertEquals(10, shadowOf(activity).resultCode)
        assertEquals(SuccessStepActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Exactly one trip request exists, keyed by the request_uuid the record holds.
        assertEquals(listOf(setup.get("request_uuid").asString), state.collection("trip_requests").keys.toList())
    }
}
