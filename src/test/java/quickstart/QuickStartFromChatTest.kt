/*
 * Opens the chat with a carpooler through ChatChannelCarpoolerNavigationContract with no channel
 * info. It waits until the search input is enabled, taps the action button and checks that the
 * activity started for a result is QuickStartActivity. That activity's input must carry the
 * carpooler's uuid. Both users are signed in on the backend first, so the chat has a carpooler to
 * load.
 */
package quickstart

import android.widget.TextView
import app.navigation.QuickstartContract
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.R
import com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.waitUntil

/** The quick start's entry in the running app: the action button of a conversation with a carpooler. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class QuickStartFromChatTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theConversationsActionButtonOpensTheQuickStartWithThatCarpooler() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn("+33600000041")
        val carpooler = backend.server.state.signIn("+33600000042")
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid))
        val chat = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup().get()
        // The tap waits until the input is enabled, so it happens once the conversation has
        // loaded.
        waitUntil { chat.requireViewById<TextView>(R.id.searchInputField).isEnabled }

        chat.requireViewById<TextView>(R.id.searchActionButton).performClick()

        // The quick start is started for a result, so it is read from nextStartedActivityForResult
        // rather than nextStartedActivity.
        val started = awaitMain("quick start") { shadowOf(chat).nextStartedActivityForResult }.intent
        assertEquals(QuickStartActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // The untyped getParcelableExtra overload is deprecated from API 33, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val input = started.getParcelableExtra<QuickstartContract.Input>("extra_key_quickstart_past_carpoolers_nav_input")
        assertEquals(QuickstartContract.Input(carpooler.uuid), input)
    }
}
