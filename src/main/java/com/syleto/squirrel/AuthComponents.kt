/*
 * Builds and caches the object graph behind sign-in, sign-up, start links and identity checks, one
 * graph per application singleton. AuthComponents.graph hands out the stored AuthGraph for a
 * singleton. The graph reads the application, preferences, configuration and device id as soon as
 * it is constructed. Network clients, APIs and repositories are lazy properties, built on first
 * access and then shared. Functions such as signInInteractor() build a new interactor on every
 * call, but each one is wired to those shared repositories, so state held in a repository is seen
 * by every interactor built from the same graph.
 */
package com.syleto.squirrel

import androidx.work.WorkManager
import app.auth.signin.PreferenceRepositoryImpl
import app.auth.signin.SignInPhoneNumberRepositoryImpl
import app.auth.signin.SignInRepositoryImpl
import app.auth.signin.SignUpDateOfBirthRepositoryImpl
import app.auth.signin.SignUpEmailRepositoryImpl
import app.auth.signin.SignUpGalratraTransferRepositoryImpl
import app.auth.signin.SignUpNameRepositoryImpl
import app.auth.signin.SignUpPhoneNumberRepositoryImpl
import app.auth.signin.SignUpProfilePictureRepositoryImpl
import app.auth.signin.SignUpSupportProvider
import app.auth.signin.StartLinkRepositoryImpl
import app.authentication.worker.ProfilePictureUploadWorkerImpl
import app.deeplink.StartLinkDatasource
import app.deeplink.StartLinkProcessor
import app.deeplink.uri.DeepLinkMapper
import app.deeplink.uri.OneShotSearchFromGoogleMapsMapper
import app.deeplink.uri.OneShotSearchMapper
import app.di3.AuthenticatedUserModule
import app.di3.HomeModule
import app.di3.TalveNorNetwork
import app.di3.ProfilePictureModule
import app.network2.UrlRepository
import app.network3.CountryNameProvider
import app.signup.GetPhoneNumberDetailsInteractor
import app.signup.GetSignInDetailsInteractor
import app.signup.PhoneNumberInputValidator
import app.signup.PhoneVerificationCodeInteractor
import app.signup.ProcessSignUpStatusInteractor
import app.signup.RequestVerificationCodeInteractor
import app.signup.SignInInteractor
import app.signup.GetSignUpCompanySuggestionsInteractor
import app.signup.SignUpDateOfBirthDetailsInteractor
import app.signup.SubmitCompanyStepInteractor
import app.auth.signin.SignUpCompanyRepositoryImpl
import api.talvenor.company.CompanyApiFactory
import app.network3.BirthDateValidator
import java.time.Clock
import app.signup.StartLinkInteractor
import app.signup.StartLinkInteractor2
import app.signup.SubmitDateOfBirthStepInteractor
import app.signup.SubmitSignUpEmailStepInteractor
import app.signup.SubmitSignUpGalratraTransferStepInteractor
import app.signup.SubmitSignUpNameStepInteractor
import app.signup.SubmitSignUpProfilePictureStepInteractor
import app.user.UserModule
import authentication.SignInApiFactory
import authentication.SignUpApiFactory
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import com.syleto.photo.ProfilePictureUploadScheduler
import imagepicker.ProfilePictureUploadStore
import deeplink.tracking.StartLinkTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.auth.signin.ConfigRepositoryImpl
import app.config.ConfigCache
import app.config.ConfigDatasource
import remoteconfig.RemoteConfigApi
import kotlinx.coroutines.SupervisorJob
import phone.number.PhoneNumberUtilProvider
import phone.number.PhoneNumberValidator
import tracking.AuthTracker
import identity.check.api.IdentityCheckApi
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateInMemoryCache
import java.util.WeakHashMap

/**
 * The sign-in, sign-up and identity check part of the app's graph: one [AuthGraph] per application
 * component, holding the repositories and interactors the authentication screens and their view
 * models use.
 */
internal object AuthComponents {
    /**
     * Keys are compared by equals/hashCode. getOrPut builds a graph the first time a singleton is
     * asked for and returns the stored graph on every later call for it.
     */
    private val graphs = WeakHashMap<AppComponents.Singleton, AuthGraph>()

    @JvmStatic
    @Synchronized
    fun graph(singleton: AppComponents.Singleton): AuthGraph = graphs.getOrPut(singleton) { AuthGraph(singleton) }
}

/**
 * Built on first use, so the endpoint setting is read then and not at start.
 */
internal class AuthGraph(private val singleton: AppComponents.Singleton) {
    /**
     * These eager properties are set in declaration order while the constructor runs. Lazy blocks
     * and functions below read them only after construction, which is why a function may use
     * birthDateValidator even though that property is declared further down.
     */
    private val app = singleton.application
    private val prefs = singleton.globalPreferences()
    private val config = singleton.appConfiguration()
    /**
     * Lives as long as the graph and is handed only to StartLinkDatasource here. Because of
     * SupervisorJob, a failing child coroutine cancels neither its siblings nor the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Read from the global preferences once, when the graph is built. The same value goes to the
     * sign-in, code-request and code-check interactors.
     */
    val deviceId: String = UserModule.getDeviceId(prefs)

    /** The app's one network stack, built on first use from the endpoint setting. */
    private val network by lazy { TalveNorNetwork.get(app) }
    val headers by lazy { network.headers }

    val talveNorApiCallHandler by lazy { network.talveNorApiCallHandler }

    /**
     * The client without the user token, used by the sign-in, sign-up, company and remote config
     * APIs.
     */
    private val retrofit by lazy { network.unauthenticatedRetrofit }
    /** For the APIs whose calls carry the user token (the client adds it to each request). */
    private val authenticatedRetrofit by lazy { network.jsonRetrofit }
    /**
     * Kotlin's lazy is synchronized by default, so each API is created once per graph even if
     * several threads touch it first.
     */
    val signInApi by lazy { SignInApiFactory.createSignInApi(retrofit) }
    val signUpApi by lazy { SignUpApiFactory.createSignUpApi(retrofit) }

    val tracker by lazy { AuthTracker(singleton.analyticsTracker()) }
    /**
     * Eager and shared: this one mapper and one support provider go into every sign-in and sign-up
     * repository below.
     */
    private val responseMapper = RemoteSignUpResponseMapper()
    private val supportProvider = SignUpSupportProvider()

    /** One start link for the sign-in screens: set from their launch intent, read by the sign-in calls. */
    val startLinkRepository by lazy {
        // Links are resolved through UrlRepository on the IO dispatcher and then mapped by the
        // one-shot search and Google Maps mappers. The datasource is given the graph's long-lived
        // scope.
        val processor = StartLinkProcessor(UrlRepository(Dispatchers.IO), DeepLinkMapper(OneShotSearchMapper(), OneShotSearchFromGoogleMapsMapper()))
        StartLinkRepositoryImpl(StartLinkDatasource(scope, processor, StartLinkTracker(singleton.analyticsTracker())), Dispatchers.Default)
    }

    /** The sign-up token and profile picture store (one DataStore file for the process). */
    val signUpRepository by lazy {
        PreferenceRepositoryImpl(HomeModule.userPreferences(app))
    }

    val signInRepository by lazy {
        SignInRepositoryImpl(signInApi, talveNorApiCallHandler, responseMapper, supportProvider, Dispatchers.Default)
    }
    val phoneVerificationRepository by lazy { SignInPhoneNumberRepositoryImpl(signInApi, talveNorApiCallHandler, Dispatchers.Default) }
    /**
     * Combines the sign-up token store with the network headers. Every sign-up step repository
     * goes through this one handler instance.
     */
    val signUpApiCallHandler by lazy { SignUpApiCallHandler(talveNorApiCallHandler, signUpRepository, headers) }
    val signUpPhoneRepository by lazy {
        SignUpPhoneNumberRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default)
    }

    /**
     * One instance per graph, shared by sign-in, the code check and every sign-up submit step. The
     * user provider manager is read from the singleton on first use, not when the graph is
     * constructed.
     */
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

    /** The signed-in user's identity check state, cached for the process. */
    val identityCheckStateDatasource by lazy {
        IdentityCheckStateDatasource(authenticatedRetrofit.create(IdentityCheckApi::class.java), IdentityCheckStateInMemoryCache(), talveNorApiCallHandler, Dispatchers.Default)
    }

    /** The global configuration (legal links, MiteVan and IDFM Connect settings), fetched once and cached. */
    val loginConfigSource by lazy {
        ConfigRepositoryImpl(
            ConfigDatasource(retrofit.create(RemoteConfigApi::class.java), ConfigCache(), talveNorApiCallHandler, Dispatchers.Default),
            Dispatchers.Default,
        )
    }

    /**
     * Each call returns a new interactor over the one shared startLinkRepository, so a link stored
     * through setStartLinkUseCase() is visible to the interactors that read it.
     */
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

    /**
     * Each submit-step function builds a new step repository on every call. Only
     * signUpApiCallHandler, the mapper, the support provider and processSignUpStatusInteractor are
     * shared between them.
     */
    fun submitSignUpNameStepInteractor() = SubmitSignUpNameStepInteractor(
        SignUpNameRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default),
        processSignUpStatusInteractor, Dispatchers.Default,
    )

    fun submitDateOfBirthStepInteractor() = SubmitDateOfBirthStepInteractor(
        SignUpDateOfBirthRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default),
        processSignUpStatusInteractor, Dispatchers.Default,
    )

    fun submitSignUpEmailStepInteractor() = SubmitSignUpEmailStepInteractor(
        SignUpEmailRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default),
        processSignUpStatusInteractor, Dispatchers.Default,
    )

    /**
     * This repository is a separate instance from the profilePictureRepository property, which is
     * the one the step's view model receives.
     */
    fun submitSignUpProfilePictureStepInteractor() = SubmitSignUpProfilePictureStepInteractor(
        SignUpProfilePictureRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default),
        signUpRepository, processSignUpStatusInteractor, Dispatchers.Default,
    )

    /**
     * Kept as a property so the transfer step's view model and its submit interactor share one
     * repository instance.
     */
    val galratraTransferRepository by lazy {
        SignUpGalratraTransferRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default)
    }

    fun submitSignUpGalratraTransferStepInteractor() = SubmitSignUpGalratraTransferStepInteractor(
        galratraTransferRepository, processSignUpStatusInteractor, Dispatchers.Default,
    )

    val profilePictureRepository by lazy {
        SignUpProfilePictureRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default)
    }

    /**
     * Builds its own date-of-birth repository, separate from the one inside
     * submitDateOfBirthStepInteractor(). The validator, however, is the shared birthDateValidator.
     */
    fun signUpDateOfBirthDetailsInteractor() = SignUpDateOfBirthDetailsInteractor(
        SignUpDateOfBirthRepositoryImpl(signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default),
        birthDateValidator, Dispatchers.Default,
    )

    /**
     * Clock.systemDefaultZone fixes the zone when the clock is created, which happens once, on
     * first use.
     */
    val birthDateValidator by lazy { BirthDateValidator(Clock.systemDefaultZone()) }

    /**
     * Private and shared, so company suggestions and the company submit step work against the same
     * repository.
     */
    private val companyRepository by lazy {
        SignUpCompanyRepositoryImpl(
            CompanyApiFactory.createCompanyApi(retrofit), signUpApi, signUpApiCallHandler, responseMapper, supportProvider, Dispatchers.Default,
        )
    }

    fun getSignUpCompanySuggestionsInteractor() = GetSignUpCompanySuggestionsInteractor(companyRepository, Dispatchers.Default)

    fun submitCompanyStepInteractor() = SubmitCompanyStepInteractor(companyRepository, processSignUpStatusInteractor, Dispatchers.Default)
}
