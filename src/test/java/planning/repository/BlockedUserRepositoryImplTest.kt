/*
 * Checks BlockedUserRepositoryImpl over a network signed in as one user. Blocking another
 * signed-in user must be stored on the server under the pair of their ids. Blocking an id the
 * backend does not know must come back as unsubscribed.
 */
package planning.repository

import app.blockeduser.BlockedUsersApi
import app.carpool3.SubscriptionChecker.SubscriptionResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import planning.PlanningNetwork
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockedUserRepositoryImplTest {
    @get:Rule val backend = BackendRule()

    /**
     * A new network per call, carrying the token of whoever is acting.
     */
    private fun repository(token: String): BlockedUserRepositoryImpl {
        val network = PlanningNetwork(backend, token)
        return BlockedUserRepositoryImpl(network.retrofit.create(BlockedUsersApi::class.java), network.handler)
    }

    @Test
    fun blockingACarpoolerIsKeptForTheUserAndAnUnknownOneFails() {
        val me = backend.server.state.signIn("+33612345678")
        val carpooler = backend.server.state.signIn("+33687654321")

        // The test expects LoadingSubscriptionResult when the block succeeds.
        assertEquals(SubscriptionResult.LoadingSubscriptionResult, runBlocking { repository(me.token).checkSubscription(carpooler.uuid) })
        // The record is keyed "<blocker uuid>:<blocked uuid>", and its "blocked" field holds the
        // blocked user's id.
        assertEquals(carpooler.uuid, backend.server.state.collection("blocked_users")["${me.uuid}:${carpooler.uuid}"]!!["blocked"].asString)

        // An unknown id ends as UnsubscribedResult and does not throw.
        assertEquals(SubscriptionResult.UnsubscribedResult, runBlocking { repository(me.token).checkSubscription("nobody") })
    }
}
