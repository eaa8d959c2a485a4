package planning.viewmodel

import api.home.remote.CampaignApi
import app.carpool.quickstart.BannerState
import app.di3.ApiConfigModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.flow.HeaderStateHolder
import app.headers.SquirrelHeaderProvider
import app.network.AuthHeaderInterceptor
import app.network.TalveNorApiCallHandler
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import auth.AuthenticationTokenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import planning.interactor.PlanningHeaderInteractor
import planning.repository.PlanningHeaderRepositoryImpl
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import testsupport.BackendRule
import java.time.Clock
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlanningHeaderViewModelTest {
    @get:Rule val backend = BackendRule()
    private val context = RuntimeEnvironment.getApplication()

    private fun viewModel(token: String): PlanningHeaderViewModel {
        val config = AppConfiguration(context)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        val prefs = context.getSharedPreferences("global_shared_preferences", 0)
        val tokens = object : AuthenticationTokenRepository {
            override fun isAuthenticated() = true
            override fun isTokenExpired() = false
            override suspend fun refreshAuthToken() = AuthenticationTokenRepository.RefreshResult.Refreshed
            override fun getToken2() = token
        }
        val session = SessionManager(app.lifecycle.ContextAppEnvironment(context), prefs,
            app.analytics.AnalyticsReporter(analytics.tracking.AnalyticsTracker(kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined), emptySet())))
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(headers, ApiConfigModule.provideApiConfig(backend.server.baseUrl, session), tokens, config))
            .build()
        val api = Retrofit.Builder().baseUrl(backend.server.baseUrl).client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(CampaignApi::class.java)
        val online = NetworkAvailabilityProvider { true }
        val maintenance = MaintenanceMessageFetcher(client, "${backend.server.baseUrl}maintenance".toHttpUrl())
        val callAuthenticated = CallAuthenticatedApi(
            Dispatchers.IO, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), online, TransientErrorChecker(), maintenance, headers,
        )
        val callUnauthenticated = CallUnauthenticatedApi(
            Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(), online,
            TransientErrorChecker(), maintenance, headers,
        )
        val repository = PlanningHeaderRepositoryImpl(api, HeaderStateHolder(), TalveNorApiCallHandler(callUnauthenticated, callAuthenticated), Dispatchers.Default)
        return PlanningHeaderViewModel(PlanningHeaderInteractor(repository))
    }

    // viewModelScope runs on the main looper: let it run until the state matches.
    // The screen collects the state; the test does so too, since the view model shares it only while watched.
    private fun awaitState(vm: PlanningHeaderViewModel, matches: (BannerState?) -> Boolean): BannerState? {
        val watcher = kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined).launch { vm.state.collect {} }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (matches(vm.state.value)) return vm.state.value.also { watcher.cancel() }
            Thread.sleep(50)
        }
        return vm.state.value.also { watcher.cancel() }
    }

    @Test
    fun planningHeaderShowsTheLogosOfTheUsersCompanyAndPartner() {
        val user = backend.server.state.signIn("+33612345678")
        user.profile.addProperty("company_logo_url", "https://logos.example/company.png")
        user.profile.addProperty("partner_logo_url", "https://logos.example/partner.png")

        val vm = viewModel(user.token)
        val state = awaitState(vm) { it is BannerState.Displayed }

        assertEquals(BannerState.Displayed("https://logos.example/company.png", "https://logos.example/partner.png"), state)
    }

    @Test
    fun noLogoOrARefusedCallHidesTheHeader() {
        val user = backend.server.state.signIn("+33612345678")
        val hidden = viewModel(user.token)
        assertEquals(BannerState.Hidden, awaitState(hidden) { backend.server.received.any { it.path == "/1/home/header" } && it != null })

        val signedOut = viewModel("unknown-token")
        assertEquals(BannerState.Hidden, awaitState(signedOut) { backend.server.received.count { it.path == "/1/home/header" } > 1 && it != null })
    }
}
