package app.di3

import android.app.Activity
import android.content.Context
import app.analytics.AnalyticsReporter
import app.bralanex.RejectBralaNex
import app.bralanex.RejectTripRequestUseCase
import app.triprequest.net.TripRequestApi
import app.triprequest.net.TripRequestNetProvider
import app.triprequest.net.TripRequestProvider
import bralanex.viewmodel.PrerejectPendingTripRequestReasonsViewModel
import bralanex.viewmodel.RejectTripRequestReasonsViewModel
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import factory.ReasonsOfDismissFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.tracking.AnalyticsTracker
import app.analytics.messaging.MessagingAnalyticsTracker
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivity
import com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivityMembersInjector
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
import triprequest.presentation.viewmodel.RequestSentViewModel

/**
 * Creates the trip-request screens' dependencies and view models. AppComponents.ActivityLevel
 * hands the trip-request activities here.
 */
object TripRequestModule {

    private val viewModels: List<Class<*>> = listOf(RequestSentViewModel::class.java)

    @JvmStatic
    fun isTripRequestActivity(activity: Activity): Boolean = activity is RequestSentActivity

    @JvmStatic
    fun viewModelFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels.associateWith { true },
            object : ViewModelComponentBuilder {
                private var handle: SavedStateHandle? = null
                override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }
                override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                override fun build(): ViewModelComponent = ViewModels(checkNotNull(handle))
            },
        )

    /** The trip-request actions over the app's network stack (its Gson and RxJava Retrofit). */
    @JvmStatic
    fun provideTripRequestProvider(context: Context): TripRequestProvider = TalveNorNetwork.get(context).let {
        TripRequestNetProvider(it.tokens, it.gsonRetrofit.create(TripRequestApi::class.java))
    }

    /** The view models of the reasons-of-dismiss dialog, one per dismissal its navigators open. */
    @JvmStatic
    fun provideReasonsOfDismissFactory(context: Context): ReasonsOfDismissFactory {
        val provider = provideTripRequestProvider(context)
        val reporter = AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet()))
        return ReasonsOfDismissFactory(
            mapOf(
                ReasonsOfDismissTripRequestInit.RejectTripRequest::class.java to { init ->
                    RejectTripRequestReasonsViewModel(init as ReasonsOfDismissTripRequestInit.RejectTripRequest, RejectBralaNex(provider), reporter)
                },
                ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest::class.java to { init ->
                    PrerejectPendingTripRequestReasonsViewModel(
                        init as ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest, RejectTripRequestUseCase(provider), reporter,
                    )
                },
            ),
        )
    }

    @JvmStatic
    @JvmName("inject")
    internal fun inject(target: RequestSentActivity) {
        RequestSentActivityMembersInjector.injectField(
            target, MessagingAnalyticsTracker(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())),
        )
    }

    private class ViewModels(private val handle: SavedStateHandle) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            RequestSentViewModel::class.java to Provider { RequestSentViewModel(handle) },
        )
    }
}
