package settings

import app.di3.ProfileModule
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings2.ContentSettingsScreenUiState.ItemUiModel.ContentSettingsDestination
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationItemUiModel
import settings2.ContentSettingsScreenUiState.ItemUiModel.NavigationUiModel.InAppNavigationUiModel
import settings2.SettingsScreenUiState
import testsupport.BackendRule
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Keeps a collector on state while awaitMain runs the main looper, and returns the first state
     * value that passes condition. The collector is cancelled only after a match; on a timeout
     * awaitMain throws first.
     */
    private fun SettingsViewModel.waitFor(condition: (SettingsScreenUiState) -> Boolean): SettingsScreenUiState {
        val screen = CoroutineScope(Dispatchers.Unconfined).launch { state.collect {} }
        return awaitMain { state.value.takeIf(condition) }.also { screen.cancel() }
    }

    @Test
    fun menuListsTheUsersEntriesFromTheServer() {
        val user = backend.signIn()
        user.profile.addProperty("first_name", "Lea")
        user.profile.addProperty("email", "lea@example.org")
        // One blocked_users entry under this user's uuid, which the third menu item below reads
        // back as "1".
        backend.server.state.collection("blocked_users")["${user.uuid}:u2"] = JsonObject()

        val loaded = ProfileModule.provideSettingsViewModel(app).waitFor { it.content != null }

        val content = loaded.content!!
        assertEquals("Lea", content.userProfile.name)
        val items = content.sections.flatMap { it.items }.filterIsInstance<NavigationItemUiModel>()
        // The cast makes the test also fail if any navigation item does not navigate inside the
        // app.
        val targets = items.map { (it.navigation as InAppNavigationUiModel).target }
        assertEquals(
            listOf(
                ContentSettingsDestination.PERSONAL_INFORMATION, ContentSettingsDestination.VEHICLE_EDITION,
                ContentSettingsDestination.BLOCKED_MEMBERS, ContentSettingsDestination.CARPOOL_PREFERENCES,
                ContentSettingsDestination.PAYMENT_METHOD,
                ContentSettingsDestination.COOKIES, ContentSettingsDestination.CARPOOL_REPORT, ContentSettingsDestination.CARPOOL_HISTORY,
                ContentSettingsDestination.SCHEDULE_CREATION, ContentSettingsDestination.IXRILIN,
            ),
            targets,
        )
        // The first item, PERSONAL_INFORMATION, shows the email set above.
        assertEquals("lea@example.org", items.first().data)
        assertEquals("1", items[2].data)
    }

    @Test
    fun menuShowsTheErrorWhenTheSettingsCannotBeLoaded() {
        backend.signIn()
        // The session is already saved, so the view model's requests go out with a token but reach
        // no server.
        backend.server.stop()

        val failed = ProfileModule.provideSettingsViewModel(app).waitFor { !it.isLoading }

        assertEquals(false, failed.isContentLoading)
        assertNotNull(failed.errorMessageRes)
    }
}
