package triprequest.content

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.di3.AuthenticationTokenModule
import app.di3.NetworkModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.TalveNorApiCallHandler
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.search.remote.SearchLoadingApi
import app.triprequest.data2.SearchLoadingRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import session.UserTokenApi
import session.UserTokenRepository
import testsupport.BackendRule
import java.time.Clock
import javax.inject.Provider

/** The search loading screen's sponsor, from GET 1/search/loading of the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchLoadingContentUseCaseTest {
    @get:Rule val backend = BackendRule()

    private fun useCase(): SearchLoadingContentUseCase {
        val app = RuntimeEnvironment.getApplication()
        val session = SessionManager(ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))
        val user = backend.signIn()
        user.profile.addProperty("company_name", "Acme")
        user.profile.addProperty("company_logo_url", "https://logos.example/acme.png")

        val network = NetworkModule()
        val config = AppConfiguration(app)
        val client = OkHttpClient()
        val base = backend.server.baseUrl
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(client),
            network.buildRetrofit(network.provideRetrofitBuilder(GsonFactory.provide(GsonConfigurator())), client, base).create(UserTokenApi::class.java), session, "device-1")
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        val maintenance = MaintenanceMessageFetcher(client, "${base}maintenance".toHttpUrl())
        val handler = TalveNorApiCallHandler(
            CallUnauthenticatedApi(Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers),
            CallAuthenticatedApi(Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers),
        )
        val api = Retrofit.Builder().baseUrl(base)
            .client(network.provideAuthenticatedClient(client, config, session, { it.proceed(it.request()) }, headers))
            .addConverterFactory(Json { explicitNulls = false; ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(SearchLoadingApi::class.java)
        return SearchLoadingContentUseCase(SearchLoadingRepositoryImpl(api, handler, Dispatchers.IO))
    }

    @Test
    fun userOfACompanySeesItAsSponsorWhileSearching() {
        val useCase = useCase()
        assertEquals(
            SearchLoadingContentUseCase.SearchLoadingStatus.SponsorLoading("Carpooling offered by Acme", "https://logos.example/acme.png"),
            runBlocking { useCase().single() },
        )
        backend.server.state.users.values.single().profile.remove("company_name")
        assertEquals(SearchLoadingContentUseCase.SearchLoadingStatus.NoSponsorLoading, runBlocking { useCase().single() })
    }
}
