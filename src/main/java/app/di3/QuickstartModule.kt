package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivityMembersInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import quickstart.QuickstartApi
import quickstart.QuickstartApiFactory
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
