/*
 * Builds the trip-request client the way the app's network module does, signed in as the receiver,
 * and checks the actions on a request stored in the server's collection. Accepting changes the
 * stored status, and a request no longer pending is refused with the server's message and code. A
 * required identity check diverts to onboarding unless skipped. Marking a request seen sends each
 * id only once, and the route flow returns a labelled single leg. The @Before setup fills the
 * lateinit fields that every test and helper reads.
 */
package app.triprequest

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.di3.GsonConfigurator
import app.di3.GsonFactory
import app.di3.NetworkModule
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.triprequest.net.TripRequestApi
import app.triprequest.net.TripRequestNetProvider
import backend.BackendState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.MissedUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
import session.UserTokenApi
import session.UserTokenRepository
import testsupport.BackendRule
import java.time.Clock
import javax.inject.Provider

/**
 * The receiver of a trip request answers it through the trip-request actions, against the backend
 * stand-in's requests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripRequestActionsTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: TripRequestNetProvider
    private lateinit var receiver: BackendState.User
    private lateinit var sender: BackendState.User

    @Before
    fun signInTheReceiver() {
        val prefs = app.getSharedPreferences("global_shared_preferences", 0)
        // The session sits over the app's global preferences; the token repository and the
        // authenticated client below both read it.
        val session = SessionManager(ContextAppEnvironment(app), prefs, AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))
        // The sender exists only on the server. The receiver is signed in through the rule, and
        // later checks expect the receiver's uuid, so requests go out as the receiver.
        sender = backend.server.state.signIn("+33612345678")
        receiver = backend.signIn("+33698765432")

        val network = NetworkModule()
        // The app's Gson (snake_case names, post-processing, deflattening).
        val gson = GsonFactory.provide(GsonConfigurator())
        val config = AppConfiguration(app)
        val client = OkHttpClient()
        val base = backend.server.baseUrl
        // Token calls go through a Retrofit over the plain client, apart from the authenticated
        // client that the trip-request API uses.
        val tokens = UserTokenRepository(
            ContextAppEnvironment(app), ErrorPageFetcher(client),
            network.buildRetrofit(network.provideRetrofitBuilder(gson), client, base).create(UserTokenApi::class.java), session, "device-1",
        )
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        // The interceptor passed here forwards each request unchanged.
        val authenticated = network.provideAuthenticatedClient(client, config, session, { it.proceed(it.request()) }, headers)
        val api = network.buildRetrofit(network.provideRetrofitBuilder(gson), authenticated, base).create(TripRequestApi::class.java)
        provider = TripRequestNetProvider(tokens, api)
    }

    /**
     * Stores one request under the fixed id the actions use and returns the same object held in
     * the collection, so later reads see the server's changes. Calling it again replaces the
     * stored request.
     */
    private fun pendingRequest(status: String = "PENDING"): JsonObject {
        val request = JsonObject().apply {
            addProperty("uuid", "request-1")
            addProperty("sender", sender.uuid)
            addProperty("driver", sender.uuid)
            addProperty("passenger", receiver.uuid)
            addProperty("status", status)
        }
        backend.server.state.collection("trip_requests")["request-1"] = request
        return request
    }

    private fun accept(skipIdentityCheck: Boolean = false) = runBlocking {
        AcceptTripRequest(provider).acceptTripRequest("request-1", skipIdentityCheck, MissedUser("Alex", null))
    }

    @Test
    fun receiverAcceptsAPendingRequest() {
        val request = pendingRequest()

        assertEquals(AcceptTripRequest.AcceptResult.Default(DataUpdate.Status.OK), accept())
        assertEquals("ACCEPTED", request.get("status").asString)
    }

    @Test
    fun acceptanceRules() {
        // A request already answered is refused with the backend's message.
        pendingRequest(status = "CANCELLED")
        // The stored status is not pending, so acceptance is refused with the server's message and
        // error code.
        assertEquals(AcceptTripRequest.AcceptResult.InvalidRequest("This request is no longer pending", "request_not_pending"), accept())

        // A receiver who must check their identity is sent there first, unless they skip it.
        val request = pendingRequest()
        receiver.profile.addProperty("identity_check_status", "REQUIRED")
        val onboarding = accept() as AcceptTripRequest.AcceptResult.IdentityCheckOnboarding
        assertEquals("Check your identity" to false, onboarding.title to onboarding.isMandatory)
        // Onboarding is returned instead of an acceptance, so the request is left pending.
        assertEquals("PENDING", request.get("status").asString)
        assertEquals(AcceptTripRequest.AcceptResult.Default(DataUpdate.Status.OK), accept(skipIdentityCheck = true))
    }

    @Test
    fun requestsAreMarkedSeenOnce() {
        val request = pendingRequest()
        val tracker = TripRequestIdsTracker(provider)

        // The first call sends the id and records it in the tracker.
        runBlocking { tracker.cancelTripRequests(setOf("request-1")) }
        // An id already sent is not sent again.
        runBlocking { tracker.cancelTripRequests(setOf("request-1")) }
        // The receiver appears once in seen_by, so the second call sent nothing.
        assertEquals(listOf(receiver.uuid), request.getAsJsonArray("seen_by").map { it.asString })
    }

    @Test
    fun membersGetTheRouteFromPickupToDropOff() {
        // The pickup and drop-off are added to the stored object, so the route request reads them.
        pendingRequest().apply {
            add("pickup", JsonParser.parseString("""{"id":"a","line1":"Gare","location":{"latitude":48.8443,"longitude":2.3744}}"""))
            add("dropoff", JsonParser.parseString("""{"id":"b","line1":"Bureau","location":{"latitude":48.8867,"longitude":2.3431}}"""))
        }

        val route = runBlocking { TripRouteFlow(provider).observeRoutes("request-1").first() }
        // The label joins the first lines of the pickup and the drop-off with a dash.
        assertEquals("Gare - Bureau", route.label)
        // The route has one leg, and its distance is rounded before the comparison, so only the
        // whole value must match.
        assertEquals(listOf(5241f, 377f), route.legs.single().let { listOf(Math.round(it.distance).toFloat(), it.duration.toFloat()) })
    }
}
