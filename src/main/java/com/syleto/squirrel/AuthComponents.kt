package com.syleto.squirrel

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.work.WorkManager
import app.auth.signin.PreferenceRepositoryImpl
import app.auth.signin.SignInPhoneNumberRepositoryImpl
import app.auth.signin.SignInRepositoryImpl
import app.auth.signin.SignUpPhoneNumberRepositoryImpl
import app.auth.signin.SignUpSupportProvider
import app.auth.signin.StartLinkRepositoryImpl
import app.authentication.worker.ProfilePictureUploadWorkerImpl
import app.deeplink.StartLinkDatasource
import app.deeplink.StartLinkProcessor
import app.deeplink.uri.DeepLinkMapper
import app.deeplink.uri.OneShotSearchFromGoogleMapsMapper
import app.deeplink.uri.OneShotSearchMapper
import app.di3.AuthenticatedUserModule
import app.di3.AuthenticationTokenModule
import app.di3.NetworkModule
import app.di3.ProfilePictureModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.network.TalveNorApiCallHandler
import app.network.error.ErrorPageFetcher
import app.network2.UrlRepository
import app.network3.CountryNameProvider
import app.network3.UserAgentProvider
import app.signup.GetPhoneNumberDetailsInteractor
import app.signup.GetSignInDetailsInteractor
import app.signup.PhoneNumberInputValidator
import app.signup.PhoneVerificationCodeInteractor
import app.signup.ProcessSignUpStatusInteractor
import app.signup.RequestVerificationCodeInteractor
import app.signup.SignInInteractor
import app.signup.StartLinkInteractor
import app.signup.StartLinkInteractor2
import app.user.UserModule
import authentication.SignInApiFactory
import authentication.SignUpApiFactory
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import com.google.gson.Gson
import com.syleto.photo.ProfilePictureUploadScheduler
import imagepicker.ProfilePictureUploadStore
import deeplink.tracking.StartLinkTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import localpreferences.LocalPreferencesDataStore
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import phone.number.PhoneNumberUtilProvider
import phone.number.PhoneNumberValidator
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import session.UserTokenRepository
import tracking.AuthTracker
import identity.check.api.IdentityCheckApi
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateInMemoryCache
import java.time.Clock
import java.util.WeakHashMap

/**
 * The sign-in, sign-up and identity check part of the app's graph: one [AuthGraph] per application
 * component, holding the repositories and interactors the authentication screens and their view
 * models use.
 */
internal object AuthComponents {
    private val graphs = WeakHashMap<AppComponents.Singleton, AuthGraph>()

    @JvmStatic
    @Synchronized
    fun graph(singleton: AppComponents.Singleton): AuthGraph = graphs.getOrPut(singleton) { AuthGraph(singleton) }
}

/**
 * Built on first use, so the endpoint setting is read then and not at start.
 */
internal class AuthGraph(private val singleton: AppComponents.Singleton) {
    private val app = singleton.application
    private val prefs = singleton.globalPreferences()
    private val config = singleton.appConfiguration()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val deviceId: String = UserModule.getDeviceId(prefs)

    private val network = NetworkModule()
    private val baseClient by lazy { network.provideOkHttpClient(config) }
    private val endpoint by lazy { network.provideServerEndpoint(prefs, config) }
    val headers by lazy { SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() } }

    val talveNorApiCallHandler by lazy {
        val maintenance = MaintenanceMessageFetcher(baseClient, "${endpoint}maintenance".toHttpUrl())
        val tokenApi = network.createAuthService(network.buildRetrofit(network.provideRetrofitBuilder(Gson()), baseClient, endpoint))
        val tokens = AuthenticationTokenModule.provideAuthenticationTokenRepository(
            UserTokenRepository(ContextAppEnvironment(app), ErrorPageFetcher(baseClient), tokenApi, singleton.sessionManager(), deviceId),
            singleton.sessionManager(),
        )
        TalveNorApiCallHandler(
            CallUnauthenticatedApi(
                Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(),
                NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers,
            ),
            CallAuthenticatedApi(
                Dispatchers.IO, tokens, RetryOnceOnExpiredTokenPolicy(tokens), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
                NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers,
            ),
        )
    }

    private val retrofit by lazy {
        Retrofit.Builder().baseUrl(endpoint).client(baseClient)
            .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
            .build()
    }
    /** For the APIs whose calls carry the user token (the client adds it to each request). */
    private val authenticatedRetrofit by lazy {
        val client = network.provideAuthenticatedClient(baseClient, config, singleton.sessionManager(), { chain -> chain.proceed(chain.request()) }, headers)
        Retrofit.Builder().baseUrl(endpoint).client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true; explicitNulls = false }.asConverterFactory("application/json".toMediaType()))
            .build()
    }
    val signInApi by lazy { SignInApiFactory.createSignInApi(retrofit) }
    val signUpApi by lazy { SignUpApiFactory.createSignUpApi(retrofit) }

    val tracker by lazy { AuthTracker(singleton.analyticsTracker()) }
    private val responseMapper = RemoteSignUpResponseMapper()
    private val supportProvider = SignUpSupportProvider()

    /** One start link for the sign-in screens: set from their launch intent, read by the sign-in calls. */
    val startLinkRepository by lazy {
        val processor = StartLinkProcessor(UrlRepository(Dispatchers.IO), DeepLinkMapper(OneShotSearchMapper(), OneShotSearchFromGoogleMapsMapper()))
        StartLinkRepositoryImpl(StartLinkDatasource(scope, processor, StartLinkTracker(singleton.analyticsTracker())), Dispatchers.Default)
    }

    /** The sign-up token and profile picture store (one DataStore file for the process). */
    val signUpRepository by lazy {
        PreferenceRepositoryImpl(LocalPreferencesDataStore(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("user_preferences") }))
    }

    val signInRepository by lazy {
        SignInRepositoryImpl(signInApi, talveNorApiCallHandler, responseMapper, supportProvider, Dispatchers.Default)
    }
    val phoneVerificationRepository by lazy { SignInPhoneNumberRepositoryImpl(signInApi, talveNorApiCallHandler, Dispatchers.Default) }
    val signUpApiCallHandler by lazy { SignUpApiCallHandler(talveNorApiCallHandler, signUpRepository, headers) }
    val signUpPhoneRepository by lazy {
        SignUpPhoneNumberRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default)
    }

    val processSignUpStatusInteractor by lazy {
        val userProviderManager = singleton.userProviderManager()
        ProcessSignUpStatusInteractor(
            signUpRepository,
            AuthenticatedUserModule.provideAuthenticatedUserSessionRepository(userProviderManager, userdata.UserMapper()),
            ProfilePictureUploadWorkerImpl(
                ProfilePictureModule.provideUploadProfilePictureRepository(userProviderManager, prefs),
                ProfilePictureUploadScheduler({ WorkManager.getInstance(app) }, ProfilePictureUploadStore(prefs)),
            ),
        )
    }

    /** The signed-in user's identity check state (part 20), cached for the process. */
    val identityCheckStateDatasource by lazy {
        IdentityCheckStateDatasource(authenticatedRetrofit.create(IdentityCheckApi::class.java), IdentityCheckStateInMemoryCache(), talveNorApiCallHandler, Dispatchers.Default)
    }

    fun startLinkInteractor() = StartLinkInteractor(startLinkRepository, Dispatchers.Default)

    fun setStartLinkUseCase() = StartLinkInteractor2(startLinkRepository)

    fun getSignInDetailsInteractor() = GetSignInDetailsInteractor(startLinkInteractor(), signInRepository)

    fun signInInteractor() = SignInInteractor(signInRepository, startLinkInteractor(), deviceId, processSignUpStatusInteractor)

    fun getPhoneNumberDetailsInteractor() =
        GetPhoneNumberDetailsInteractor(config, phoneVerificationRepository, signUpPhoneRepository, CountryNameProvider(), Dispatchers.Default)

    fun phoneNumberInputValidator() = PhoneNumberInputValidator(PhoneNumberValidator(PhoneNumberUtilProvider.getPhoneNumberUtil()))

    fun requestVerificationCodeInteractor() =
        RequestVerificationCodeInteractor(deviceId, phoneVerificationRepository, signUpPhoneRepository, Dispatchers.Default)

    fun phoneVerificationCodeInteractor() =
        PhoneVerificationCodeInteractor(deviceId, phoneVerificationRepository, signUpPhoneRepository, processSignUpStatusInteractor, Dispatchers.Default)
}
