/*
 * Builds the search results screen's view models and activity members by hand over the shared
 * network stack. viewModels looks the stack up once and captures it in three makers, each building
 * a fresh object graph when called. inject sets four members on the activity as plain properties.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import app.search.analytics.SearchResultsAnalytics
import app.search.remote.SearchApiFactory
import app.talvenor.lanrino.RemoteLanriNoApiFactory
import app.triprequest.SendTripRequests
import app.triprequest.data2.IdentityCheckStateRepositoryImpl
import app.triprequest.data2.SearchLoadingRepositoryImpl
import com.syleto.squirrel.android.search.presentation.ui.results.SearchActivity
import feature.triprequest.viewmodel.IdentityCheckBannerViewModel
import feature.triprequest.viewmodel.SearchLoadingViewModel
import identity.check.api.IdentityCheckApi
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateInMemoryCache
import kotlinx.coroutines.Dispatchers
import navigation.CommonNavigator
import triprequest.content.IdentityCheckBannerContentUseCase
import triprequest.content.SearchLoadingContentUseCase
import payment.navigation.PaymentMethodNavigator
import triprequests.ConfirmTripRequestsResponseMapper
import unnamed.SearchViewModel

/**
 * Creates the search results' members and view models over the app's network stack: the trip's
 * requests (the calls that take the headers), its trip instance and the search loading content
 * (the calls the authenticated client signs).
 */
object SearchModule {

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> {
        // The stack is looked up when the map is built, not when a maker runs, so every maker in
        // this map uses the stack current at that moment.
        val network = TalveNorNetwork.get(context)
        // The search view model gets two LanriNo APIs: one over the unauthenticated Retrofit and
        // one over jsonRetrofit with the token-adding client. It also gets the authenticated call
        // handler and a trip-request sender.
        return mapOf(
            SearchViewModel::class.java to { handle ->
                SearchViewModel(
                    handle,
                    RemoteLanriNoApiFactory.createApi(network.unauthenticatedRetrofit),
                    RemoteLanriNoApiFactory.createApi(network.jsonRetrofit),
                    network.callAuthenticatedApi,
                    HomeModule.provideLanriNoRepository(context),
                    SendTripRequests(TripRequestModule.provideLanriNoService(context), ConfirmTripRequestsResponseMapper()),
                )
            },
            SearchLoadingViewModel::class.java to {
                SearchLoadingViewModel(
                    SearchLoadingContentUseCase(
                        SearchLoadingRepositoryImpl(SearchApiFactory.createApi(network.retrofit), network.talveNorApiCallHandler, Dispatchers.Default),
                    ),
                )
            },
            IdentityCheckBannerViewModel::class.java to {
                // The identity-check cache is created anew per view model, so a second banner view
                // model starts with an empty cache.
                val datasource = IdentityCheckStateDatasource(
                    network.jsonRetrofit.create(IdentityCheckApi::class.java), IdentityCheckStateInMemoryCache(),
                    network.talveNorApiCallHandler, Dispatchers.Default,
                )
                // The content use case and its repository both run on Dispatchers.Default.
                IdentityCheckBannerViewModel(
                    IdentityCheckBannerContentUseCase(IdentityCheckStateRepositoryImpl(datasource, Dispatchers.Default), Dispatchers.Default),
                    SearchResultsAnalytics(analyticsTracker),
                )
            },
        )
    }

    @JvmStatic
    fun inject(target: SearchActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        // The navigators are built over the activity, and the tracker wraps the analytics tracker
        // the caller passes in.
        target.commonNavigator = CommonNavigator(activity)
        target.tripRequestTracker = SearchResultsAnalytics(analyticsTracker)
        target.alerterHandler = AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity))
        target.paymentMethodNavigator = PaymentMethodNavigator(activity)
    }
}
