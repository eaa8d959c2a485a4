/*
 * Drives the blocked-users view model against the test backend. A signed-in user has one blocked
 * entry stored on the server, and the model loads it. That entry is then removed so the unblock
 * fails. The model must first emit a Loaded state with that row's loader on, then a generic Error
 * event. A screen coroutine records every state and event as it is emitted, and it is cancelled
 * before the assertions run.
 */
package app.blockedusers.viewmodel

import app.di3.ProfileModule
import app.quickstart.common.ExtraResourceIds
import blockedusers3.BlockedUsersListItem
import blockedusers3.BlockedUsersUiState
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockedUsersViewModelTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aFailedUnblockShowsTheLoaderThenTheError() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val blocked = backend.server.state.collection("blocked_users")
        // The key joins the signed-in user's uuid and u2, so the list loads with exactly this one
        // blocked user.
        blocked["${user.uuid}:u2"] = JsonObject().apply { addProperty("first_name", "Marc") }
        val viewModel = ProfileModule.provideBlockedUsersViewModel(app)
        val events = mutableListOf<BlockedUsersUiState>()
        // Dispatchers.Unconfined runs both collectors on the calling thread up to their first
        // suspension. The child coroutine keeps the state flow collected while the parent collects
        // events.
        val screen = CoroutineScope(Dispatchers.Unconfined).launch {
            launch { viewModel.state.collect {} }
            viewModel.events.collect { events += it }
        }
        waitUntil { viewModel.state.value is BlockedUsersUiState.Loaded }
        // With one blocked user stored, that user sits at index 1, so index 0 holds another kind
        // of list item.
        val member = (viewModel.state.value as BlockedUsersUiState.Loaded).blockedUsers[1] as BlockedUsersListItem.BlockedUser
        // Unblocked elsewhere meanwhile: the server answers 404 to this unblock.
        blocked.clear()

        viewModel.unblockUser(member)
        waitUntil { BlockedUsersUiState.Error(ExtraResourceIds.genericError) in events }
        screen.cancel()

        // The first event is the list emitted again with the tapped row's loader turned on, before
        // the error arrives.
        assertEquals(true, (events.first() as BlockedUsersUiState.Loaded).blockedUsers
            .filterIsInstance<BlockedUsersListItem.BlockedUser>().single().isLoaderEnabled)
        assertEquals(BlockedUsersUiState.Error(ExtraResourceIds.genericError), events.last())
    }
}
