package app.di3

import analytics.tracking.AnalyticsTracker
import android.content.Context
import android.provider.Settings
import app.analytics.AnalyticsReporter
import app.cardetails.tracking.CarDetailsTracker
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.licenseplate.VehicleSummaryRepositoryImpl
import app.lifecycle.ContextAppEnvironment
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import app.network.AuthHeaderInterceptor
import app.network.TalveNorApiCallHandler
import api.talvenor.company.CompanyApiFactory
import company3.CompanyDatasource
import company3.CompanyInMemoryCache
import app.blockeduser.BlockedUsersApi
import blockedusers.repository.BlockedUserRepositoryImpl
import app.network4.TelbeLorStateApi
import app.telbelor.TelbeLorInMemoryCache
import app.telbelor.TelbeLorStateDataSource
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
import vehicle.summary.viewmodel.VehicleSummaryViewModel
import analytics.addcard.AddCardAnalytics
import androidx.lifecycle.SavedStateHandle
import app.payment2.CardNumberValidator
import app.payment2.ExpiryDateValidator
import app.payment2.ValidateCardSecurityCodeUseCase
import payment.card.form.CardFormViewModel
import payout2.BasePayoutProvider
import payout2.PayoutEdgeService
import payout2.PayoutManager
import payout2.PayoutMemoryProvider
import payout2.PayoutProvider
import vehicledetails2.VehicleDetailsApiFactory
import java.time.Clock

/**
 * Creates the user profile, payment and vehicle jobs' repositories and view models over the app's
 * network stack (the endpoint setting, the user's session and the authenticated call).
 */
object ProfileModule {

    class Network(
        val callAuthenticatedApi: CallAuthenticatedApi,
        val retrofit: Retrofit,
        val session: SessionManager,
        val tokens: UserTokenRepository,
        val rxRetrofit: Retrofit,
        val talveNorApiCallHandler: TalveNorApiCallHandler,
        val authenticatedRetrofit: Retrofit,
    )

    fun provideNetwork(context: Context): Network {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        val config = AppConfiguration(app)
        val module = NetworkModule()
        val base = module.provideOkHttpClient(config)
        val endpoint = module.provideServerEndpoint(prefs, config)
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val session = SessionManager(
            ContextAppEnvironment(app), prefs,
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())),
        )
        val gsonRetrofit = module.buildRetrofit(module.provideRetrofitBuilder(Gson()), base, endpoint)
        val tokens = UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(base), module.createAuthService(gsonRetrofit), session, deviceId)
        val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
        val callAuthenticatedApi = CallAuthenticatedApi(
            Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
            NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(),
            MaintenanceMessageFetcher(base, "${endpoint}maintenance".toHttpUrl()),
            SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() },
        )
        val retrofit = Retrofit.Builder().baseUrl(endpoint).client(base)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
        val authenticatedClient = module.provideAuthenticatedClient(
            base, config, session, { chain -> chain.proceed(chain.request()) },
            SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() },
        )
        val rxRetrofit = module.buildRetrofit(module.provideRetrofitBuilder(Gson()), authenticatedClient, endpoint)
        val headers = SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() }
        val callUnauthenticatedApi = CallUnauthenticatedApi(
            Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(),
            NetworkAvailabilityProvider { true }, TransientErrorChecker(),
            MaintenanceMessageFetcher(base, "${endpoint}maintenance".toHttpUrl()), headers,
        )
        // The TalveNor APIs take no header parameters: the interceptor adds the user's token.
        val authenticatedRetrofit = Retrofit.Builder().baseUrl(endpoint)
            .client(base.newBuilder().addInterceptor(AuthHeaderInterceptor(headers, ApiConfigModule.provideApiConfig(endpoint, session), auth, config)).build())
            // The settings of the app's shared Json (app/network/JsonConfig.kt): missing values read as null.
            .addConverterFactory(Json { explicitNulls = false; ignoreUnknownKeys = true; coerceInputValues = true }.asConverterFactory("application/json".toMediaType()))
            .build()
        return Network(
            callAuthenticatedApi, retrofit, session, tokens, rxRetrofit,
            TalveNorApiCallHandler(callUnauthenticatedApi, callAuthenticatedApi), authenticatedRetrofit,
        )
    }

    private fun analyticsTracker() = AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())

    fun provideVehicleSummaryViewModel(context: Context): VehicleSummaryViewModel {
        val network = provideNetwork(context)
        val repository = VehicleSummaryRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, Dispatchers.Default,
        )
        return VehicleSummaryViewModel(repository, CarDetailsTracker(analyticsTracker()))
    }

    fun provideCardFormViewModel(savedStateHandle: SavedStateHandle, clock: Clock = Clock.systemDefaultZone()): CardFormViewModel =
        CardFormViewModel(
            CardNumberValidator(), ExpiryDateValidator(clock), ValidateCardSecurityCodeUseCase(),
            savedStateHandle, AddCardAnalytics(analyticsTracker()),
        )

    fun providePayoutManager(context: Context): PayoutManager {
        val network = provideNetwork(context)
        val service = network.rxRetrofit.create(PayoutEdgeService::class.java)
        // As payout.di.PayoutModule orders them: the cache first, then the network.
        return PayoutManager(
            listOf<javax.inject.Provider<PayoutProvider>>(
                javax.inject.Provider { PayoutMemoryProvider() },
                javax.inject.Provider { BasePayoutProvider(network.tokens, service) },
            )
        )
    }

    fun provideCompanyDatasource(context: Context): CompanyDatasource {
        val network = provideNetwork(context)
        return CompanyDatasource(
            CompanyApiFactory.createCompanyApi(network.authenticatedRetrofit), CompanyInMemoryCache(),
            network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    fun provideBlockedUsersRepository(context: Context): BlockedUserRepositoryImpl {
        val network = provideNetwork(context)
        return BlockedUserRepositoryImpl(
            network.authenticatedRetrofit.create(BlockedUsersApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    internal fun provideTelbeLorStateDataSource(context: Context): TelbeLorStateDataSource {
        val network = provideNetwork(context)
        return TelbeLorStateDataSource(
            network.authenticatedRetrofit.create(TelbeLorStateApi::class.java), TelbeLorInMemoryCache(),
            network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }
}
