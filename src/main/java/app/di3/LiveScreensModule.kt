package app.di3

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.tracking.AnalyticsTracker
import api.LiveApi
import app.flags.LocationTrackingExplanationViewModel
import app.flags.PickupDeclarationErrorViewModel
import app.repository3.LocationTrackingExplanationRepositoryImpl
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivity
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivityMembersInjector
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import pickup.DeclarePickupTracker
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the live carpool screens' view models (the pickup-declaration error screen's and the
 * location tracking explanation's) over the screen's saved state, the app's analytics tracker and
 * the authenticated network stack.
 */
object LiveScreensModule {

    /** The view models [viewModelComponentBuilder] makes (true: made without assisted arguments). */
    @JvmStatic
    fun viewModelKeys(): Map<Class<*>, Boolean> = mapOf(
        PickupDeclarationErrorViewModel::class.java to true,
        LocationTrackingExplanationViewModel::class.java to true,
    )

    @JvmStatic
    fun viewModelComponentBuilder(context: Context, analyticsTracker: AnalyticsTracker): ViewModelComponentBuilder =
        object : ViewModelComponentBuilder {
            private var handle: SavedStateHandle? = null
            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }
            override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
            override fun build(): ViewModelComponent = ViewModels(context.applicationContext, handle ?: SavedStateHandle(), analyticsTracker)
        }

    private class ViewModels(
        private val context: Context,
        private val savedStateHandle: SavedStateHandle,
        private val analyticsTracker: AnalyticsTracker,
    ) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            PickupDeclarationErrorViewModel::class.java to Provider {
                PickupDeclarationErrorViewModel(savedStateHandle, DeclarePickupTracker(analyticsTracker))
            },
            LocationTrackingExplanationViewModel::class.java to Provider {
                val network = TalveNorNetwork.get(context)
                LocationTrackingExplanationViewModel(
                    LocationTrackingExplanationRepositoryImpl(
                        network.unauthenticatedRetrofit.create(LiveApi::class.java), network.callAuthenticatedApi,
                    ),
                )
            },
        )
    }

    @JvmStatic
    fun inject(target: LocationTrackingExplanationActivity, activity: Activity) {
        LocationTrackingExplanationActivityMembersInjector.injectMaintenanceCallbacks(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
    }
}
