package app.di3

import analytics.tracking.AnalyticsTracker
import android.content.Context
import android.provider.Settings
import app.analytics.AnalyticsReporter
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.AuthHeaderInterceptor
import app.network.TalveNorApiCallHandler
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.SessionManager
import session.UserTokenRepository
import java.time.Clock

/**
 * The app's network stack for the APIs whose calls carry no header arguments (chat, referral): their
 * Retrofit client adds the default and authorization headers (AuthHeaderInterceptor), and their calls
 * go through TalveNorApiCallHandler. Built from the endpoint setting, like the home's stack.
 */
class TalveNorNetwork(context: Context) {
    val endpoint: String
    val session: SessionManager
    val callAuthenticatedApi: CallAuthenticatedApi
    val talveNorApiCallHandler: TalveNorApiCallHandler
    val retrofit: Retrofit

    /** The settings of the app's JSON configuration (app.network.JsonConfig): absent nullable fields read as null. */
    private val json = Json {
        explicitNulls = false
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    init {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        val config = AppConfiguration(app)
        val module = NetworkModule()
        val base = module.provideOkHttpClient(config)
        endpoint = module.provideServerEndpoint(prefs, config)
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        session = SessionManager(
            ContextAppEnvironment(app), prefs,
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())),
        )
        val gsonRetrofit = module.buildRetrofit(module.provideRetrofitBuilder(Gson()), base, endpoint)
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(base), module.createAuthService(gsonRetrofit), session, deviceId)
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() }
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
        val client = base.newBuilder()
            .addInterceptor(AuthHeaderInterceptor(headers, ApiConfigModule.provideApiConfig(endpoint, session), auth, config))
            .build()
        retrofit = Retrofit.Builder().baseUrl(endpoint).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }
}
