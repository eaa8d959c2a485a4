/*
 * Builds the profile, vehicle details, card form, payout, company, blocked users, TelbeLor state
 * and settings objects from the app's network stack, with each call making new instances. Every
 * provider that talks to the server first calls provideNetwork, which reads the stack again and
 * exposes its members through the Network holder. Repositories then wrap a Retrofit API with
 * either the authenticated call helper or the stack's call handler, and they run on
 * Dispatchers.Default. Each view model provider builds its own repository, so two view models from
 * separate calls never share one.
 */
package app.di3

import android.content.Context
import app.cardetails.tracking.CarDetailsTracker
import app.flags2.LicensePlateViewModel
import app.formstep.FormStepMapper
import app.licenseplate.LicensePlateRepositoryImpl
import app.licenseplate.VehicleBrandRepositoryImpl
import app.licenseplate.VehicleColorRepositoryImpl
import app.licenseplate.VehicleModelRepositoryImpl
import app.licenseplate.VehicleMotorizationRepositoryImpl
import app.flags2.VehicleBrandViewModel
import app.flags2.VehicleColorViewModel
import app.flags2.VehicleModelViewModel
import app.flags2.VehicleMotorizationViewModel
import vehicledetails.GetVehicleBrandAutocompleteUseCase
import vehicledetails.GetVehicleModelAutocompleteUseCase
import app.licenseplate.VehicleSummaryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import networking.CallAuthenticatedApi
import app.network.TalveNorApiCallHandler
import api.talvenor.company.CompanyApiFactory
import company3.CompanyDatasource
import company3.CompanyInMemoryCache
import app.blockeduser.BlockedUsersApi
import blockedusers.repository.BlockedUserRepositoryImpl
import app.network4.TelbeLorStateApi
import app.telbelor.TelbeLorInMemoryCache
import app.telbelor.TelbeLorStateDataSource
import retrofit2.Retrofit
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
import mapper.RemoteStepMapper
import vehicledetails2.VehicleDetailsApiFactory
import app.mapper.IconTypeMapper
import app.mapper.ScreenStateMapper
import app.menu.mapping.IconMapper
import app.menu.mapping.ProfileMenuMapper
import app.navigation7.SettingsApiFactory
import settings.SettingsViewModel
import app.blockedusers.BlockedUsersTracker
import app.blockedusers.viewmodel.BlockedUsersViewModel
import settings.data.SettingsRepositoryImpl
import java.time.Clock

/**
 * Creates the user profile, payment and vehicle jobs' repositories and view models over the app's
 * network stack (the endpoint setting, the user's session and the authenticated call).
 */
object ProfileModule {

    /**
     * Holds the stack members these providers use, under names of their own. retrofit is the
     * stack's unauthenticatedRetrofit, rxRetrofit is its gsonRetrofit, and authenticatedRetrofit
     * is its retrofit. A new provider must pick a member by these field names, not by the stack's
     * names.
     */
    class Network(
        val callAuthenticatedApi: CallAuthenticatedApi,
        val retrofit: Retrofit,
        val session: SessionManager,
        val tokens: UserTokenRepository,
        val rxRetrofit: Retrofit,
        val talveNorApiCallHandler: TalveNorApiCallHandler,
        val authenticatedRetrofit: Retrofit,
    )

    /** The app's one stack ([TalveNorNetwork]), seen through the members these jobs use. */
    fun provideNetwork(context: Context): Network = TalveNorNetwork.get(context).let {
        /**
         * The arguments are positional and follow the constructor's order. Swapping two of the
         * three Retrofit members would still compile but would send calls through another
         * instance.
         */
        Network(
            it.callAuthenticatedApi, it.unauthenticatedRetrofit, it.session, it.tokens, it.gsonRetrofit,
            it.talveNorApiCallHandler, it.retrofit,
        )
    }

    /**
     * Every analytics wrapper built over a tracker in this object goes through this one line.
     */
    private fun analyticsTracker(context: Context) = appAnalyticsTracker(context)

    fun provideVehicleSummaryViewModel(context: Context): VehicleSummaryViewModel {
        val network = provideNetwork(context)
        // The summary repository pairs the vehicle details API, made by create9 over
        // network.retrofit (the stack's unauthenticated Retrofit), with callAuthenticatedApi.
        val repository = VehicleSummaryRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, Dispatchers.Default,
        )
        return VehicleSummaryViewModel(repository, CarDetailsTracker(analyticsTracker(context)))
    }

    fun provideLicensePlateViewModel(context: Context): LicensePlateViewModel {
        val network = provideNetwork(context)
        // The license plate and vehicle attribute repositories also take a RemoteStepMapper, and
        // each of their view models gets its own new FormStepMapper.
        val repository = LicensePlateRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, RemoteStepMapper(), Dispatchers.Default,
        )
        return LicensePlateViewModel(repository, FormStepMapper(), CarDetailsTracker(analyticsTracker(context)))
    }

    fun provideVehicleBrandViewModel(context: Context): VehicleBrandViewModel {
        val network = provideNetwork(context)
        val repository = VehicleBrandRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, RemoteStepMapper(), Dispatchers.Default,
        )
        // The autocomplete use case and the view model get the same repository instance, so both
        // read through one object.
        return VehicleBrandViewModel(
            GetVehicleBrandAutocompleteUseCase(repository, Dispatchers.Default), repository, FormStepMapper(),
            CarDetailsTracker(analyticsTracker(context)),
        )
    }

    internal fun provideVehicleModelViewModel(context: Context): VehicleModelViewModel {
        val network = provideNetwork(context)
        val repository = VehicleModelRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, RemoteStepMapper(), Dispatchers.Default,
        )
        // As with the brand, the model autocomplete use case and the view model share one
        // repository.
        return VehicleModelViewModel(
            GetVehicleModelAutocompleteUseCase(repository, Dispatchers.Default), repository, FormStepMapper(),
            CarDetailsTracker(analyticsTracker(context)),
        )
    }

    internal fun provideVehicleColorViewModel(context: Context): VehicleColorViewModel {
        val network = provideNetwork(context)
        val repository = VehicleColorRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, RemoteStepMapper(), Dispatchers.Default,
        )
        // The colour and motorization view models have no autocomplete use case; they use the
        // repository directly.
        return VehicleColorViewModel(repository, FormStepMapper(), CarDetailsTracker(analyticsTracker(context)))
    }

    internal fun provideVehicleMotorizationViewModel(context: Context): VehicleMotorizationViewModel {
        val network = provideNetwork(context)
        val repository = VehicleMotorizationRepositoryImpl(
            VehicleDetailsApiFactory.create9(network.retrofit), network.callAuthenticatedApi, RemoteStepMapper(), Dispatchers.Default,
        )
        return VehicleMotorizationViewModel(repository, FormStepMapper(), CarDetailsTracker(analyticsTracker(context)))
    }

    /**
     * clock defaults to the system-zone clock. A caller can pass a fixed Clock so that
     * ExpiryDateValidator checks expiry against a known date.
     */
    fun provideCardFormViewModel(context: Context, savedStateHandle: SavedStateHandle, clock: Clock = Clock.systemDefaultZone()): CardFormViewModel =
        CardFormViewModel(
            CardNumberValidator(), ExpiryDateValidator(clock), ValidateCardSecurityCodeUseCase(),
            savedStateHandle, AddCardAnalytics(analyticsTracker(context)),
        )

    fun providePayoutManager(context: Context): PayoutManager {
        val network = provideNetwork(context)
        // The payout service is created once here, on the stack's gsonRetrofit, and shared by
        // every BasePayoutProvider the list below makes. The providers themselves are built only
        // when their Provider is asked.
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
        // Company calls go through the stack's retrofit and call handler plus a new in-memory
        // cache. Cached companies therefore last only as long as the returned datasource.
        return CompanyDatasource(
            CompanyApiFactory.createCompanyApi(network.authenticatedRetrofit), CompanyInMemoryCache(),
            network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    /**
     * Called on its own and by provideBlockedUsersViewModel; each call builds its own repository
     * over the authenticated Retrofit.
     */
    fun provideBlockedUsersRepository(context: Context): BlockedUserRepositoryImpl {
        val network = provideNetwork(context)
        return BlockedUserRepositoryImpl(
            network.authenticatedRetrofit.create(BlockedUsersApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    internal fun provideTelbeLorStateDataSource(context: Context): TelbeLorStateDataSource {
        val network = provideNetwork(context)
        // Built like the company datasource: the authenticated Retrofit, a new cache per call, and
        // the stack's call handler.
        return TelbeLorStateDataSource(
            network.authenticatedRetrofit.create(TelbeLorStateApi::class.java), TelbeLorInMemoryCache(),
            network.talveNorApiCallHandler, Dispatchers.Default,
        )
    }

    /** The settings tab's menu, read from GET 1/settings and shown with the flags' defaults. */
    internal fun provideSettingsViewModel(context: Context): SettingsViewModel {
        val network = provideNetwork(context)
        // The settings API is built on the unauthenticated Retrofit. The screen state mapper takes
        // the app.mapper navigation and decorator mappers.
        val repository = SettingsRepositoryImpl(
            network.callAuthenticatedApi, SettingsApiFactory.createSettingsApi(network.retrofit),
            ScreenStateMapper(app.mapper.NavigationMapper(), IconTypeMapper(), app.mapper.DecoratorMapper()),
        )
        // The menu mapper takes the same-named mappers from app.menu.mapping. The fully qualified
        // names keep the two DecoratorMapper classes and the two NavigationMapper classes apart.
        val mapper = ProfileMenuMapper(
            app.menu.mapping.DecoratorMapper(), IconMapper(), app.menu.mapping.NavigationMapper(), FeatureFlagDefaults,
        )
        return SettingsViewModel(mapper, repository)
    }

    /**
     * The network stack is looked up inside provideBlockedUsersRepository, so this provider does
     * no lookup of its own.
     */
    fun provideBlockedUsersViewModel(context: Context): BlockedUsersViewModel =
        BlockedUsersViewModel(provideBlockedUsersRepository(context), BlockedUsersTracker(analyticsTracker(context)))
}
