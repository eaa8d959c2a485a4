package app.di3

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.tracking.AnalyticsTracker
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivityMembersInjector
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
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

    private val viewModels: List<Class<*>> = listOf(SuccessStepViewModel::class.java)

    @JvmStatic
    fun isQuickstartActivity(activity: Activity): Boolean = activity is SuccessStepActivity

    @JvmStatic
    fun viewModelFactoryFactory(context: Context): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels.associateWith { true },
            object : ViewModelComponentBuilder {
                private var handle: SavedStateHandle? = null
                override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }
                override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                override fun build(): ViewModelComponent = ViewModels(context.applicationContext, checkNotNull(handle))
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

    private class ViewModels(private val context: Context, private val handle: SavedStateHandle) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            SuccessStepViewModel::class.java to Provider {
                val network = TalveNorNetwork.get(context)
                SuccessStepViewModel(
                    SuccessContentRepositoryImpl(api(network), network.talveNorApiCallHandler, Dispatchers.IO), handle,
                )
            },
        )
    }
}
