/*
 * Drives the carpooler-availabilities screen through Robolectric for a carpooler who, like the
 * signed-in user, has a driver trip. Both trips fall on the next UTC day. The screen must show the
 * both-drivers notice. Pressing its primary button must switch the user's trip to passenger on the
 * server and move the screen on to the carpooler's availabilities.
 */
package quickstart

import app.navigation.AvailabilitiesContract
import app.ui.binding3.LoadableButtonBinding
import com.google.gson.JsonObject
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesFragment
import com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.BothDriversFragment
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

/**
 * The availabilities of a carpooler who drives like the user: the screen says both drive; the user
 * switches to passenger, the stand-in switches the user's coming trips and the list of the
 * carpooler's trips follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BothDriversAvailabilitiesTest {
    @get:Rule val backend = BackendRule()

    /**
     * A driver trip on the next UTC day, so it counts as coming, whatever day the test runs.
     */
    private fun trip(user: String) = JsonObject().apply {
        addProperty("user", user)
        addProperty("driver", true)
        addProperty("from", "Lyon")
        addProperty("to", "Villeurbanne")
        addProperty("day", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString())
    }

    @Test
    fun bothDriversSwitchToPassengerAndSeeTheCarpoolersTrips() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        val carpooler = state.signIn("+33698765432")
        state.collection("trip_instances")["mine"] = trip(user.uuid)
        state.collection("trip_instances")["theirs"] = trip(carpooler.uuid)

        // The intent carries the carpooler's id, and the screen loads that carpooler's trips.
        val intent = AvailabilitiesContract().createIntent(app, carpooler.uuid)
        val activity = Robolectric.buildActivity(CarpoolerAvailabilitiesActivity::class.java, intent).setup().get()
        // awaitMain retries until the block gives non-null. takeIf waits until the label has text,
        // so the check below does not read an empty label.
        val notice = awaitMain("the both-drivers notice") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? BothDriversFragment)?.view
                ?.let { LoadableButtonBinding.bind(it) }?.takeIf { it.label.text.isNotEmpty() }
        }
        assertEquals("You both drive", notice.label.text.toString())

        notice.primaryButton.performClick()
        // Waits until the availabilities fragment has replaced the notice as the last fragment.
        awaitMain("the carpooler's trips") { activity.supportFragmentManager.fragments.lastOrNull() as? AvailabilitiesFragment }
        // The user's own trip, stored as a driver trip above, is now a passenger trip on the
        // server.
        assertEquals(false, state.collection("trip_instances")["mine"]!!.get("driver").asBoolean)
    }
}
