/*
 * Checks the blocked-users repository from ProfileModule against the BackendRule server: only the
 * signed-in user's blocked members are listed, and one of them is unblocked through
 * fetchBlockedUsers. observeState is collected to completion with toList, so each collection is a
 * separate run that starts with Progress and ends in Success.
 */
package blockedusers.repository

import app.di3.ProfileModule
import blockedusers2.BlockedUsersRepository.BlockedUsersResult
import blockedusers2.BlockedUsersRepository.BlockedUsersState
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockedUserRepositoryImplTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun userSeesTheMembersTheyBlockedAndUnblocksOne() {
        val user = backend.signIn()
        // Keys have the form "<blocker uuid>:<blocked id>"; the "someone-else" entry must not be
        // listed for this user.
        val blocked = backend.server.state.collection("blocked_users")
        blocked["${user.uuid}:u2"] = JsonObject().apply { addProperty("first_name", "Alex"); addProperty("description", "Blocked in March") }
        // An empty description does not keep Sam out of the list.
        blocked["${user.uuid}:u3"] = JsonObject().apply { addProperty("first_name", "Sam"); addProperty("description", "") }
        blocked["someone-else:u4"] = JsonObject().apply { addProperty("first_name", "Kim") }
        val repository = ProfileModule.provideBlockedUsersRepository(app)

        val states = runBlocking { repository.observeState().toList() }
        assertEquals(BlockedUsersState.Progress, states.first())
        val details = (states.last() as BlockedUsersState.Success).blockedUsersDetails
        assertEquals(listOf("Alex", "Sam"), details.blockedUserProfiles.map { it.firstName })
        assertEquals("Unblock", details.unblockActionLabel)

        // Passing "u2" unblocks that member; the next run lists only "u3".
        assertEquals(BlockedUsersResult.Success, runBlocking { repository.fetchBlockedUsers("u2") })
        val after = runBlocking { repository.observeState().toList() }.last() as BlockedUsersState.Success
        assertEquals(listOf("u3"), after.blockedUsersDetails.blockedUserProfiles.map { it.userId })

        // Unblocking a member who is not blocked fails.
        assertEquals(BlockedUsersResult.Error, runBlocking { repository.fetchBlockedUsers("u9") })
    }
}
