package app.di3

import analytics.tracking.AnalyticsTracker
import android.content.Context
import app.analytics.AnalyticsReporter
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.AuthHeaderInterceptor
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiModule
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.user.UserModule
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import session.UserTokenRepository
import java.time.Clock

/**
 * The app's one network stack, built from the endpoint setting over [NetworkModule]'s clients:
 * the user's session and token, the authenticated and unauthenticated call handlers, and the
 * Retrofits the APIs are created from. [get] hands every module the same stack.
 */
class TalveNorNetwork(context: Context, analyticsTracker: AnalyticsTracker = appAnalyticsTracker(context)) {
    private val app: Context = context.applicationContext
    val endpoint: String
    val session: SessionManager
    val tokens: UserTokenRepository
    val headers: SquirrelHeaderProvider
    val callAuthenticatedApi: CallAuthenticatedApi
    val talveNorApiCallHandler: TalveNorApiCallHandler
    /** The app's Gson (GsonConfigurator): snake_case names, date adapters, post-processed responses. */
    val gson: Gson = GsonFactory.provide(GsonConfigurator())

    /** For the APIs whose calls carry no header arguments (chat, referral): AuthHeaderInterceptor adds them. */
    val retrofit: Retrofit

    /** For the APIs whose calls take the headers as arguments (the call handlers pass them). */
    val unauthenticatedRetrofit: Retrofit

    /** The client that adds the user's token and the default headers to each request. */
    val authenticatedClient: OkHttpClient

    /** Gson and RxJava APIs over [authenticatedClient]. */
    val gsonRetrofit: Retrofit

    /** JSON (and multipart upload) APIs over [authenticatedClient]. */
    val jsonRetrofit: Retrofit

    init {
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        val config = AppConfiguration(app)
        val module = NetworkModule()
        val base = module.provideOkHttpClient(config)
        endpoint = module.provideServerEndpoint(prefs, config)
        val deviceId = UserModule.getDeviceId(prefs)
        session = UserModule.provideSessionManager(
            ContextAppEnvironment(app), prefs,
            AnalyticsReporter(analyticsTracker),
        )
        val gsonBaseRetrofit = module.buildRetrofit(module.provideRetrofitBuilder(gson), base, endpoint)
        tokens = UserModule.provideUserTokenProvider(
            ContextAppEnvironment(app), ErrorPageFetcher(base), module.createAuthService(gsonBaseRetrofit), session, deviceId,
        )
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
        headers = SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() }
        val online = NetworkAvailabilityProvider { true }
        val maintenance = MaintenanceMessageFetcher(base, "${endpoint}maintenance".toHttpUrl())
        callAuthenticatedApi = CallAuthenticatedApi(
            Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), online, TransientErrorChecker(), maintenance, headers,
        )
        val callUnauthenticatedApi = CallUnauthenticatedApi(
            Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), online,
            TransientErrorChecker(), maintenance, headers,
        )
        talveNorApiCallHandler = TalveNorApiCallHandler(callUnauthenticatedApi, callAuthenticatedApi)
        val apiConfig = ApiConfigModule.provideApiConfig(endpoint, session)
        val converterFactory = TalveNorApiModule.provideJsonConverterFactory()
        retrofit = TalveNorApiModule.provideAuthenticatedRetrofit(
            apiConfig, base, converterFactory, AuthHeaderInterceptor(headers, apiConfig, auth, config),
        )
        unauthenticatedRetrofit = TalveNorApiModule.provideUnauthenticatedRetrofit(apiConfig, base, converterFactory)
        authenticatedClient = module.provideAuthenticatedClient(base, config, session, { chain -> chain.proceed(chain.request()) }, headers)
        gsonRetrofit = module.buildRetrofit(module.provideRetrofitBuilder(gson), authenticatedClient, endpoint)
        jsonRetrofit = TalveNorApiModule.provideUnauthenticatedRetrofit(apiConfig, authenticatedClient, converterFactory)
    }

    companion object {
        @Volatile
        private var shared: TalveNorNetwork? = null

        /** The application's stack; a changed endpoint setting builds a new one. */
        @JvmStatic
        fun get(context: Context): TalveNorNetwork {
            // Asked before the lock: the app component holds its own lock while it asks for this stack.
            val analyticsTracker = appAnalyticsTracker(context)
            return synchronized(this) {
                val app = context.applicationContext
                val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
                val endpoint = NetworkModule().provideServerEndpoint(prefs, AppConfiguration(app))
                shared?.takeIf { it.app === app && it.endpoint == endpoint } ?: TalveNorNetwork(app, analyticsTracker).also { shared = it }
            }
        }
    }
}
