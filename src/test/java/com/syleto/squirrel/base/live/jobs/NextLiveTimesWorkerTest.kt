package com.syleto.squirrel.base.live.jobs

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import api.LiveApi
import app.di3.ApiConfigModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.interactor2.GetNextTrackingTimesUseCase
import app.interactor2.LogoutInteractor
import com.syleto.location.model.LocationAvailabilityResult
import app.miberen.mapper.RepositoryResultMapper
import app.network.AuthHeaderInterceptor
import app.network.TalveNorApiCallHandler
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.repository3.NextLiveTimesRepositoryImpl
import auth.AuthenticationTokenRepository
import carpool2.LiveUpdateConfig
import com.google.gson.JsonObject
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import live.location.LocationCallbacks
import location.availability.CheckLocationAvailability
import location.availability.LocationAvailabilityProvider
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import testsupport.BackendRule
import java.time.Clock
import java.time.OffsetDateTime
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.inject.Provider

/**
 * The next-live-times worker over GET /1/user/next_live_times, with the signed-in user inside a live window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NextLiveTimesWorkerTest {
    @get:Rule val backend = BackendRule()

    private val context = RuntimeEnvironment.getApplication()
    private val calls = CopyOnWriteArrayList<String>()
    private var interval = 0

    private fun getNextTrackingTimes(token: String): GetNextTrackingTimesUseCase {
        val config = AppConfiguration(context)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), "device-1", Provider { Clock.systemUTC() })
        val prefs = context.getSharedPreferences("global_shared_preferences", 0)
        val tokens = object : AuthenticationTokenRepository {
            override fun isAuthenticated() = true
            override fun isTokenExpired() = false
            override suspend fun refreshAuthToken() = AuthenticationTokenRepository.RefreshResult.Refreshed
            override fun getToken2() = token
        }
        val session = SessionManager(app.lifecycle.ContextAppEnvironment(context), prefs, analytics.tracking.AnalyticsTracker(kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined), emptySet()).let { app.analytics.AnalyticsReporter(it) })
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(headers, ApiConfigModule.provideApiConfig(backend.server.baseUrl, session), tokens, config))
            .build()
        val liveApi = Retrofit.Builder().baseUrl(backend.server.baseUrl).client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(LiveApi::class.java)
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
        val repository = NextLiveTimesRepositoryImpl(liveApi, callAuthenticated, TalveNorApiCallHandler(callUnauthenticated, callAuthenticated), Dispatchers.Default)
        val liveUpdate = object : LiveUpdateConfig {
            override fun setLiveUpdateIntervalSeconds(customLiveUpdateIntervalSeconds: Int) { interval = customLiveUpdateIntervalSeconds }
            override fun getLiveUpdateIntervalSeconds() = interval.toLong()
        }
        return GetNextTrackingTimesUseCase(repository, liveUpdate, RepositoryResultMapper(), object : app.network3.FeatureFlagProvider {
            override fun isEnabled(flag: app.network3.FeatureFlag) = false
        }, Dispatchers.Default)
    }

    @Test
    fun insideTheLiveWindowTheDeviceGoesLiveAndTheEndIsScheduled() {
        val user = backend.server.state.signIn("+33698765432")
        val now = OffsetDateTime.now()
        backend.server.state.collection("live_times")[user.uuid] = JsonObject().apply {
            addProperty("start", now.minusMinutes(1).toString())
            addProperty("end", now.plusMinutes(30).toString())
            addProperty("interval", 60)
        }
        val liveService = object : LocationCallbacks {
            override fun onStart() { calls += "stop live service" }
            override fun onStop() { calls += "go live" }
            override fun onRetry() { calls += "last location" }
        }
        val useCase = getNextTrackingTimes(user.token)
        lateinit var scheduler: LiveWorkerScheduler
        val executor = Executors.newSingleThreadExecutor()
        val configuration = Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                    when (workerClassName) {
                        NextLiveTimesWorker::class.java.name -> NextLiveTimesWorker(
                            appContext, workerParameters,
                            CheckLocationAvailability(object : LocationAvailabilityProvider {
                                override fun getLocationAvailability(): Single<LocationAvailabilityResult> = Single.just(locationOn)
                            }),
                            scheduler, useCase, LogoutInteractor(object : carpool2.TripEligibilityChecker {
                                override suspend fun isEligible() = true
                            }),
                        )
                        GoLiveWorker::class.java.name -> GoLiveWorker(appContext, workerParameters, liveService)
                        else -> null
                    }
            }).build()
        val workManager: WorkManager = WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(executor))
        scheduler = LiveWorkerScheduler(Provider { workManager })

        scheduler.startLive()

        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager, "daily.worker.go_live"))
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("daily.worker.end_live").get().single().state)
        assertEquals(listOf("go live"), calls)
        assertEquals(60, interval)
        val request = backend.server.received.single { it.path == "/1/user/next_live_times" }
        assertEquals(user.token, request.token)
    }

    private val locationOn = object : LocationAvailabilityResult {
        override val isAvailable = true
        override val statusCode: Int? = null
        override val exception: Throwable? = null
        override fun tryHandleFailure(activity: android.app.Activity, requestCode: Int) = false
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) = false
    }

    private fun finalState(workManager: WorkManager, name: String): WorkInfo.State? {
        repeat(100) {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            connectivity.activeNetwork?.let { network ->
                val capabilities = ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
                shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
                shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
            }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfosForUniqueWork(name).get().lastOrNull()?.state
            if (state != null && state.isFinished) return state
            Thread.sleep(100)
        }
        return workManager.getWorkInfosForUniqueWork(name).get().lastOrNull()?.state
    }
}
