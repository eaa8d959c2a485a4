/*
 * Sends a trip intent end to end through the app's real network wiring against BackendRule's
 * server. The test builds the base client, the authenticated client, Retrofit, the token
 * repository and WelriViaModule's provider manager by hand. They all share one SessionManager and
 * one preferences file. With a stored phone-number token, the send must first fetch a user token
 * and then post the event. With no token, it must fail with UserNotAuthenticatedException and post
 * nothing.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import com.google.gson.JsonObject
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.welrivia.model.WelriVia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
import com.syleto.squirrel.base.data.net.UserNotAuthenticatedException
import session.UserTokenRepository
import testsupport.BackendRule
import welrivia.net.WelriViaModule
import java.time.Clock
import javax.inject.Provider

/** The trip-intent event (POST /1/event/trip_intent) through WelriViaModule's provider manager and the app's network stack. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelriViaTripIntentTest {
    /**
     * Server whose state the tests seed and whose received requests they check in arrival order.
     */
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("global_shared_preferences", 0)
    /**
     * One SessionManager serves both the authenticated client and the token repository, so a token
     * fetched by the repository is the one the test reads back from session.
     */
    private val session = SessionManager(
        ContextAppEnvironment(app), prefs,
        AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
    )

    /**
     * Builds a fresh manager on each call, in dependency order: the base client, then the
     * authenticated client over it, then Retrofit, then the token repository and the provider.
     */
    private fun manager(): welrivia.net.WelriViaProviderManager {
        val network = NetworkModule()
        val config = AppConfiguration(app)
        val base = network.provideOkHttpClient(config)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        // The interceptor passes each request on unchanged.
        val client = network.provideAuthenticatedClient(base, config, session, Interceptor { it.proceed(it.request()) }, headers)
        val retrofit = network.buildRetrofit(network.provideRetrofitBuilder(GsonFactory.provide(GsonConfigurator())), client, network.provideServerEndpoint(prefs, config))
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(base), network.createAuthService(retrofit), session, "device-1")
        val module = WelriViaModule()
        val provider = module.createWelriViaProvider(tokens, module.createEdgeService(retrofit))
        // The Provider hands back the same provider instance on every get.
        return module.createProviderManager(Provider { provider })
    }

    private val trip = WelriVia(pickup = LatLng(48.85, 2.35), dropoff = LatLng(45.76, 4.83))

    @Test
    fun signedInUserSendsTheTripIntentAfterTheUserTokenIsFetched() {
        val user = backend.server.state.signIn("+33612345678")
        // Seeds a phone_number_tokens entry keyed phone-token-1 that points at the signed-in
        // user's phone, the token the session is given next.
        backend.server.state.collection("phone_number_tokens")["phone-token-1"] = JsonObject().apply { addProperty("phone", user.phone) }
        session.setPhoneNumberToken("phone-token-1")

        // blockingGet waits for the send to finish, so every request has been received before the
        // assertions run.
        manager().sendWelriVia(trip).blockingGet()

        // The list order shows the user token is requested before the event is posted, with
        // nothing else in between.
        assertEquals(listOf("/1/user/request_token", "/1/event/trip_intent"), backend.server.received.map { it.path })
        // The fetched user token is stored in the shared session.
        assertEquals(user.token, session.userToken)
        val sent = backend.server.state.collection("trip_intents").values.single()
        assertEquals(user.uuid, sent["user"].asString)
        // A delta of 0.0 demands the exact pickup latitude of trip.
        assertEquals(48.85, sent["pickup"].asJsonObject["latitude"].asDouble, 0.0)
    }

    @Test
    fun nobodySignedInSendsNothing() {
        // runCatching keeps the failure as a value instead of ending the test.
        val error = runCatching { manager().sendWelriVia(trip).blockingGet() }.exceptionOrNull()
        // Walks error, then its cause, and so on until null, so a wrapped exception still matches
        // at any depth; a null error gives an empty sequence and fails the check.
        assertTrue(generateSequence(error) { it.cause }.any { it is UserNotAuthenticatedException })
        assertTrue(backend.server.received.none { it.path == "/1/event/trip_intent" })
    }
}
