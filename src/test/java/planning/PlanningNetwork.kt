/*
 * Builds the app's authenticated networking against the test backend for a fixed token. It exposes
 * the Retrofit instance that API interfaces are created from, plus the call handler the
 * repositories run their calls through. A token repository that always reports a valid session
 * feeds both the header interceptor and the authenticated call path. The retry policies therefore
 * never need a real token refresh. A fresh instance must be built per token, since nothing here
 * changes the token later.
 */
package planning

import app.di3.ApiConfigModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.network.AuthHeaderInterceptor
import app.network.TalveNorApiCallHandler
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import auth.AuthenticationTokenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import testsupport.BackendRule
import java.time.Clock
import javax.inject.Provider

/** The app's authenticated network stack pointed at the backend stand-in, signed in with [token]. */
class PlanningNetwork(backend: BackendRule, token: String) {
    /**
     * Robolectric's application, so this class can only be built inside a Robolectric test.
     */
    private val context = RuntimeEnvironment.getApplication()
    val retrofit: Retrofit
    val handler: TalveNorApiCallHandler

    init {
        val config = AppConfiguration(context)
        // The header provider takes a fixed device id and a provider of the UTC system clock.
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        val prefs = context.getSharedPreferences("global_shared_preferences", 0)
        // Reports the user as always signed in with an unexpired token, and any refresh as
        // successful. RetryOnceOnExpiredTokenPolicy can therefore retry without a real refresh
        // endpoint.
        val tokens = object : AuthenticationTokenRepository {
            override fun isAuthenticated() = true
            override fun isTokenExpired() = false
            override suspend fun refreshAuthToken() = AuthenticationTokenRepository.RefreshResult.Refreshed
            override fun getToken2() = token
        }
        // The session and the analytics it reports to run on an unconfined scope with an empty set
        // of trackers.
        val session = SessionManager(app.lifecycle.ContextAppEnvironment(context), prefs,
            app.analytics.AnalyticsReporter(analytics.tracking.AnalyticsTracker(kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined), emptySet())))
        // The interceptor reads the headers, the API config built from the backend URL and the
        // session, and the token above; every request on this client goes through it.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(headers, ApiConfigModule.provideApiConfig(backend.server.baseUrl, session), tokens, config))
            .build()
        // ignoreUnknownKeys lets responses that carry more fields than the app's models decode
        // rather than fail.
        retrofit = Retrofit.Builder().baseUrl(backend.server.baseUrl).client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
        val online = NetworkAvailabilityProvider { true }
        // Retrofit only accepts a base URL that ends in "/", so appending "maintenance" yields a
        // path under the server root.
        val maintenance = MaintenanceMessageFetcher(client, "${backend.server.baseUrl}maintenance".toHttpUrl())
        // The authenticated path alone gets the token repository and the expired-token retry. Both
        // paths share the HTTP-error retry, the network-error retry, the always-online check, the
        // maintenance fetcher and the headers.
        val callAuthenticated = CallAuthenticatedApi(
            Dispatchers.IO, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), online, TransientErrorChecker(), maintenance, headers,
        )
        val callUnauthenticated = CallUnauthenticatedApi(
            Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), online,
            TransientErrorChecker(), maintenance, headers,
        )
        // The handler holds both paths, and the repositories pick one per call.
        handler = TalveNorApiCallHandler(callUnauthenticated, callAuthenticated)
    }
}
