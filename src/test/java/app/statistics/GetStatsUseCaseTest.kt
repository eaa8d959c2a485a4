package app.statistics

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.di2.RemoteStatsApi
import app.di3.AuthenticationTokenModule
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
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
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import session.UserTokenApi
import session.UserTokenRepository
import statistics.StatsRepositoryImpl
import stats.ReportingPeriodType
import testsupport.BackendRule
import java.time.Clock
import java.time.LocalDate
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetStatsUseCaseTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("global_shared_preferences", 0)
    private val session = SessionManager(
        ContextAppEnvironment(app), prefs,
        AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
    )

    private fun useCase(): GetStatsUseCase {
        val client = OkHttpClient()
        val base = backend.server.baseUrl
        val gsonRetrofit = Retrofit.Builder().baseUrl(base).client(client).addConverterFactory(GsonConverterFactory.create(GsonFactory.provide(GsonConfigurator()))).build()
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(client), gsonRetrofit.create(UserTokenApi::class.java), session, "device-1")
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
        val config = AppConfiguration(app)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        val call = CallAuthenticatedApi(
            Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(),
            MaintenanceMessageFetcher(client, "${base}maintenance".toHttpUrl()), headers,
        )
        val statsApi = Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(RemoteStatsApi::class.java)
        return GetStatsUseCase(StatsRepositoryImpl(statsApi, call), Dispatchers.Unconfined)
    }

    @Test
    fun signedInUserSeesCarpoolCountAndDistancePerPeriod() {
        val user = backend.signIn()
        val carpools = backend.server.state.collection("carpools")
        carpools["c1"] = JsonObject().apply { addProperty("user_uuid", user.uuid); addProperty("distance_km", 12); addProperty("date", LocalDate.now().toString()) }
        carpools["c2"] = JsonObject().apply { addProperty("user_uuid", user.uuid); addProperty("distance_km", 30); addProperty("date", "2020-01-15") }
        carpools["c3"] = JsonObject().apply { addProperty("user_uuid", "someone-else"); addProperty("distance_km", 99); addProperty("date", "2020-01-15") }

        val result = runBlocking { useCase().getStats().first() } as GetStatsUseCase.StatsResult.Success

        assertEquals("Your statistics", result.content.title)
        val periods = result.content.reportingPeriods.associateBy { it.type }
        assertEquals(listOf("2", "42 km"), periods.getValue(ReportingPeriodType.ALL_TIME).stats.map { it.value })
        assertEquals(listOf("1", "12 km"), periods.getValue(ReportingPeriodType.CURRENT_MONTH).stats.map { it.value })
        assertEquals(listOf("GET /1/user/stats"), backend.server.received.map { "${it.method} ${it.path}" })
    }
}
