/*
 * Builds the authenticated call stack by hand from NetworkModule pieces, against the test backend.
 * The stored user token has already expired, and one user-state call is made. With a phone-number
 * token the server knows, the call first requests a new token and then succeeds with it. With an
 * unknown phone token it ends as InvalidAuthToken. The session and Retrofit instance are shared
 * across the stack, so the refreshed token is the one the next request sends.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import networking.CallAuthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import session.UserTokenRepository
import testsupport.BackendRule
import java.time.Clock
import java.util.Base64
import javax.inject.Provider

/**
 * An authenticated call through the legacy network stack, with the stored user token expired.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthenticatedCallTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by the session and by provideServerEndpoint below.
     */
    private val prefs = app.getSharedPreferences("global_shared_preferences", 0)
    private val session = SessionManager(
        ContextAppEnvironment(app), prefs,
        AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
    )

    private fun callAuthenticatedApi(): Pair<CallAuthenticatedApi, com.syleto.squirrel.common.SquirrelApi> {
        val module = NetworkModule()
        val config = AppConfiguration(app)
        val base = module.provideOkHttpClient(config)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        // The extra interceptor passes each request on unchanged.
        val client = module.provideAuthenticatedClient(base, config, session, Interceptor { it.proceed(it.request()) }, headers)
        // Retrofit uses the app's configured Gson and the server endpoint read from prefs.
        val retrofit = module.buildRetrofit(module.provideRetrofitBuilder(GsonFactory.provide(GsonConfigurator())), client, module.provideServerEndpoint(prefs, config))
        // Token refresh goes through the same Retrofit instance and session, so a refreshed token
        // is saved where the authenticated client reads it.
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(base), module.createAuthService(retrofit), session, "device-1")
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
        // Network availability is forced to true, so the call never stops for lack of network.
        val call = CallAuthenticatedApi(
            Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(),
            MaintenanceMessageFetcher(base, "${backend.server.baseUrl}maintenance".toHttpUrl()), headers,
        )
        return call to module.provideSquirrelService(retrofit)
    }

    private fun expiredToken(): String {
        // Base64url without padding, the encoding used for JWT segments.
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        // An unsigned token whose exp is 1000 seconds after the epoch, so it is already expired;
        // the third segment is arbitrary.
        return part("{\"alg\":\"none\"}") + "." + part("{\"exp\":1000}") + ".x"
    }

    private fun signedInWithExpiredToken(phoneToken: String, knownPhoneToken: Boolean): String {
        val user = backend.server.state.signIn("+33612345678")
        // Only a phone token stored on the server lets it issue a new user token.
        if (knownPhoneToken) {
            backend.server.state.collection("phone_number_tokens")[phoneToken] = JsonObject().apply { addProperty("phone", user.phone) }
        }
        session.setPhoneNumberToken(phoneToken)
        // The session holds the expired token instead of the server's, so the stack must refresh
        // it before calling.
        session.saveUser(user.uuid, expiredToken())
        // Returns the token the server issued at sign-in, which a successful refresh must bring
        // back.
        return user.token
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheCall() {
        val serverToken = signedInWithExpiredToken("phone-token-1", knownPhoneToken = true)
        val (call, api) = callAuthenticatedApi()

        // call wraps the blocking Retrofit request, so the retry policies and the token refresh
        // act around it.
        val result = runBlocking { call { api.getUserState().blockingFirst() } }

        assertTrue(result is CallAuthenticatedApi.ApiResult.Success)
        assertEquals(serverToken, session.userToken)
        val paths = backend.server.received.map { "${it.method} ${it.path}" }
        // Exactly two requests: the token request comes first, so the expired token never reaches
        // the state endpoint.
        assertEquals(listOf("POST /1/user/request_token", "GET /1/user/state"), paths)
        // The state call carries the refreshed token.
        assertEquals(serverToken, backend.server.received.last().token)
    }

    @Test
    fun tokenThatCannotBeRefreshedEndsAsInvalidAuthToken() {
        signedInWithExpiredToken("unknown-phone-token", knownPhoneToken = false)
        val (call, api) = callAuthenticatedApi()

        val result = runBlocking { call { api.getUserState().blockingFirst() } }

        assertEquals(CallAuthenticatedApi.ApiResult.InvalidAuthToken, result)
        // The state call was refused once and not tried again.
        assertEquals(1, backend.server.received.count { it.path == "/1/user/state" })
    }
}
