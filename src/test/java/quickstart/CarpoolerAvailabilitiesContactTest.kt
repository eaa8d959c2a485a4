/*
 * Opens the carpooler-availabilities screen when both the user and a named carpooler have driver
 * trips on the next UTC day. It then presses the both-drivers screen's secondary button. The
 * activity started next must carry the carpooler-chat action, and a navigation input that has no
 * channel info and names only the carpooler.
 */
package quickstart

import app.navigation.AvailabilitiesContract
import app.ui.binding3.LoadableButtonBinding
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.google.gson.JsonObject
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
import testsupport.awaitStartedActivity

/** When both drive, the carpooler-availabilities screen offers to talk it over: its contact button opens the conversation with the carpooler. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CarpoolerAvailabilitiesContactTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun bothDriversContactTheCarpoolerInTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        // The carpooler gets a first name in their profile.
        val carpooler = state.signIn("+33698765433").apply { profile.addProperty("first_name", "Alice") }
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString()
        // Both trips are driver trips on the same route and day, which is what leads the screen to
        // the both-drivers case.
        listOf("theirs" to carpooler.uuid, "mine" to user.uuid).forEach { (id, owner) ->
            state.collection("trip_instances")[id] = JsonObject().apply {
                addProperty("user", owner); addProperty("driver", true)
                addProperty("from", "Lyon"); addProperty("to", "Villeurbanne"); addProperty("day", day)
            }
        }

        val activity = Robolectric.buildActivity(CarpoolerAvailabilitiesActivity::class.java, AvailabilitiesContract().createIntent(app, carpooler.uuid)).setup().get()
        // Waits until the both-drivers fragment is the last fragment and has a view to bind.
        val screen = awaitMain("the both-drivers screen") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? BothDriversFragment)?.view?.let(LoadableButtonBinding::bind)
        }
        // The secondary button is the contact action, and the primary one switches roles.
        screen.secondaryButton.performClick()

        // Returns the intent of the next activity this one starts.
        val chat = awaitStartedActivity(activity)
        assertEquals("daily.navigation.CHAT_CHANNEL_CARPOOLER", chat.action)
        // With no existing channel to pass, the input holds only the carpooler's id.
        assertEquals(
            ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid),
            chat.getParcelableExtra<ChatChannelCarpoolerNavigationContract.NavigationInput>("daily.extra.navigation_input.chat_channel_carpooler"),
        )
    }
}
