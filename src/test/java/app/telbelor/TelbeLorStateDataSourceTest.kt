/*
 * Checks the state flow the profile module provides. For a signed-in user enrolled on the server,
 * the first value is Progress and the second is Success, with the menu entry shown, no banner and
 * the entry's title. Without a session the second value is InvalidAuthToken.
 */
package app.telbelor

import app.di3.ProfileModule
import app.telbelor.TelbeLorStateDataSource.TelbeLorStateResult
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelbeLorStateDataSourceTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun superDriverStateShowsProgressThenTheUsersProgrammeState() {
        val user = backend.signIn()
        backend.server.state.collection("super_driver")[user.uuid] = JsonObject().apply { addProperty("enrolled", true) }

        // take(2) ends collection after the progress value and the loaded state. The timeout makes
        // a flow that never emits a second value fail after twenty seconds instead of hanging the
        // test.
        val states = runBlocking { withTimeout(20_000) { ProfileModule.provideTelbeLorStateDataSource(app).getTelbeLorData().take(2).toList() } }

        assertEquals(TelbeLorStateResult.Progress, states[0])
        val state = (states[1] as TelbeLorStateResult.Success).state
        assertTrue(state.displayMenuEntry)
        assertFalse(state.displayMenuBanner)
        assertEquals("Super driver", state.menuEntryTitle)
    }

    @Test
    fun withoutSessionTheStateAsksToLogIn() {
        // There is no signIn here, so the app holds no session.
        val result = runBlocking { withTimeout(20_000) { ProfileModule.provideTelbeLorStateDataSource(app).getTelbeLorData().take(2).toList() } }
        assertEquals(TelbeLorStateResult.InvalidAuthToken, result[1])
    }
}
