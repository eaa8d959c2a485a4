package feature.triprequest.viewmodel

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import android.os.Looper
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
import app.trip.display.RewardState
import app.triprequest.data2.TripRequestRepositoryImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.Shadows.shadowOf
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
import triprequest2.TripRequestApi
import java.time.Clock
import javax.inject.Provider

/** The reward a trip request brings, as the request screen's incentive view model loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardIncentiveViewModelTest {
    @get:Rule val backend = BackendRule()

    private fun viewModelSignedInAs(phone: String): RewardIncentiveViewModel {
        val app = RuntimeEnvironment.getApplication()
        val session = SessionManager(ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))
        val user = backend.signIn(phone)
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
            .addConverterFactory(Json { explicitNulls = false; ignoreUnknownKeys = true; coerceInputValues = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(TripRequestApi::class.java)
        return RewardIncentiveViewModel(TripRequestRepositoryImpl(api, handler, Dispatchers.IO))
    }

    private fun RewardIncentiveViewModel.loaded(): RewardState {
        loadRewardIncentive("request-1")
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            state.value?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no reward loaded")
    }

    private fun request(driver: String, passenger: String, status: String) {
        backend.server.state.collection("trip_requests")["request-1"] = JsonObject().apply {
            addProperty("uuid", "request-1"); addProperty("sender", passenger)
            addProperty("driver", driver); addProperty("passenger", passenger); addProperty("status", status)
        }
    }

    @Test
    fun driverOfAnAcceptedRequestEarnsCertificates() {
        val passenger = backend.server.state.signIn("+33698765432").uuid
        val viewModel = viewModelSignedInAs("+33612345678")
        request(backend.server.state.users.values.first { it.phone == "+33612345678" }.uuid, passenger, "ACCEPTED")

        assertEquals(RewardState.EnergySavingCertificates("1,50 €"), viewModel.loaded())
    }

    @Test
    fun pendingRequestBringsNoReward() {
        val passenger = backend.server.state.signIn("+33698765432").uuid
        val viewModel = viewModelSignedInAs("+33612345678")
        request(backend.server.state.users.values.first { it.phone == "+33612345678" }.uuid, passenger, "PENDING")

        assertEquals(RewardState.NoReward, viewModel.loaded())
    }
}
