package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import app.deeplink.response.ApiResponseMapper
import app.interactor.DropOffSuggestionsInteractor
import app.interactor.PickupPlaceSuggestionsInteractor
import app.interactor.SubmitCurrentLocationAsDropOffPlaceInteractor
import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import app.location.availability.LocationAvailabilityChecker
import app.location2.LocationDatasource
import app.quickstart.mapping.NextStepToActionMapper
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivityMembersInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import location.availability.CheckLocationAvailability
import pickupplace.flow.DropOffPlaceViewModel
import pickupplace.flow.PickupPlaceViewModel
import place.autocomplete.PlaceAutocompleteServiceFactory
import quickstart.QuickstartApi
import quickstart.QuickstartApiFactory
import quickstart.data.DropOffPlaceRepositoryImpl
import quickstart.data.LocationRepositoryImpl
import quickstart.data.PickupPlaceRepositoryImpl
import quickstart.data.PlaceRepositoryImpl
import quickstart.data.SuccessContentRepositoryImpl
import quickstart.tracking.QuickstartEventTracker
import quickstart.viewmodel.SuccessStepViewModel
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the quick-start screens' dependencies and view models over the app's authenticated
 * network stack. AppComponents.ActivityLevel hands the quick-start activities here.
 */
object QuickstartModule {

    /** The quick-start screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        SuccessStepViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            SuccessStepViewModel(
                SuccessContentRepositoryImpl(api(network), network.talveNorApiCallHandler, Dispatchers.IO), handle,
            )
        },
        PickupPlaceViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            val pickup = PickupPlaceRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO)
            PickupPlaceViewModel(
                handle, checkLocationAvailability(context),
                PickupPlaceSuggestionsInteractor(pickup, places(network)), pickup,
                SubmitCurrentLocationAsPickupPlaceInteractor(currentLocation(context), pickup, Dispatchers.Default),
                NextStepToActionMapper(), tracker(),
            )
        },
        DropOffPlaceViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            val dropOff = DropOffPlaceRepositoryImpl(api(network), network.talveNorApiCallHandler, ApiResponseMapper(), Dispatchers.IO)
            DropOffPlaceViewModel(
                handle, checkLocationAvailability(context),
                DropOffSuggestionsInteractor(dropOff, places(network)), dropOff,
                SubmitCurrentLocationAsDropOffPlaceInteractor(currentLocation(context), dropOff, Dispatchers.Default),
                NextStepToActionMapper(), tracker(),
            )
        },
    )

    /** The place steps' address autocomplete (GET /1/place/autocomplete). */
    private fun places(network: TalveNorNetwork) =
        PlaceRepositoryImpl(PlaceAutocompleteServiceFactory.create(network.jsonRetrofit), network.talveNorApiCallHandler, Dispatchers.IO)

    /** The place steps' "current location" entry, over the fused location provider. */
    private fun currentLocation(context: Context) =
        LocationRepositoryImpl(LocationDatasource(LocationServices.getFusedLocationProviderClient(context), Dispatchers.Main))

    private fun checkLocationAvailability(context: Context) = CheckLocationAvailability(
        LocationAvailabilityChecker(
            context, GoogleApiAvailability.getInstance(), LocationServices.getSettingsClient(context),
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build(),
        ),
    )

    @JvmStatic
    fun inject(target: SuccessStepActivity, activity: Activity) {
        SuccessStepActivityMembersInjector.injectTracker(target, tracker())
        SuccessStepActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
    }

    private fun tracker() = QuickstartEventTracker(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet()))

    /** The quick-start API, read with the app's JSON settings (app.network.JsonConfig). */
    private fun api(network: TalveNorNetwork): QuickstartApi = QuickstartApiFactory.create(network.jsonRetrofit)
}
