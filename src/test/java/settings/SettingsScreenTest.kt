/*
 * Hosts SettingsScreen in a plain ComponentActivity, with the view model from ProfileModule, and
 * checks where two entries lead. openSettings signs a user in, sets the Compose content and moves
 * the activity to visible. The screen's third callback records destinations handed to the host in
 * hostDestinations. tap waits for the list, lays the window out, then runs the click action of the
 * first clickable node that shows the label. One entry starts an activity; the other only reaches
 * the host callback.
 */
package settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import android.view.View.MeasureSpec
import app.di3.ProfileModule
import app.theme.PixarTheme
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h1200dp")
class SettingsScreenTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled only by the screen's third callback, so it lists what the screen leaves to its host.
     */
    private val hostDestinations = mutableListOf<ContentSettingsDestination>()

    private fun openSettings(): ComponentActivity {
        val user = backend.signIn()
        user.profile.addProperty("first_name", "Lea")
        // Content is set after create and before start, so the composition exists when the
        // activity is resumed and made visible.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val viewModel = ProfileModule.provideSettingsViewModel(app)
        controller.get().setContent { PixarTheme { SettingsScreen(viewModel, {}, { hostDestinations += it }, {}) } }
        return controller.start().resume().visible().get()
    }

    /**
     * True if this node or any descendant shows the label, so a clickable row matches through its
     * child's text.
     */
    private fun SemanticsNode.shows(label: String): Boolean = text() == label || children.any { it.shows(label) }

    private fun tap(activity: ComponentActivity, label: String) {
        // The list shows once the menu arrives; Robolectric runs no layout pass for it, so the test lays the window out.
        awaitNode(activity) { it.config.contains(SemanticsProperties.CollectionInfo) }
        activity.window.decorView.run {
            val (w, h) = width to height
            // Measuring one pixel taller first and then at the real height gives each pass a size
            // that differs from the one before.
            for (extra in listOf(1, 0)) {
                measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h + extra, MeasureSpec.EXACTLY))
                layout(0, 0, w, h + extra)
            }
        }
        // The match runs the first clickable node that shows the label.
        awaitNode(activity) { it.config.contains(SemanticsActions.OnClick) && it.shows(label) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun blockedMembersEntryOpensTheBlockedMembersScreen() {
        val activity = openSettings()

        tap(activity, "Blocked members")

        // The started intent's component names the class the tap opened.
        assertEquals(BlockedUsersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun cookiesEntryIsHandedToTheHost() {
        val activity = openSettings()

        tap(activity, "Cookies")

        // The cookies tap reaches the host exactly once with the COOKIES destination.
        assertEquals(listOf(ContentSettingsDestination.COOKIES), hostDestinations)
    }
}
