package app.di3

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.tracking.AnalyticsTracker
import app.flags.PickupDeclarationErrorViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import pickup.DeclarePickupTracker

/**
 * Creates the live carpool screens' view models (the pickup-declaration error screen's) over the
 * screen's saved state and the app's analytics tracker.
 */
object LiveScreensModule {

    /** The view models [viewModelComponentBuilder] makes (true: made without assisted arguments). */
    @JvmStatic
    fun viewModelKeys(): Map<Class<*>, Boolean> = mapOf(PickupDeclarationErrorViewModel::class.java to true)

    @JvmStatic
    fun viewModelComponentBuilder(context: Context, analyticsTracker: AnalyticsTracker): ViewModelComponentBuilder =
        object : ViewModelComponentBuilder {
            private var handle: SavedStateHandle? = null
            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }
            override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
            override fun build(): ViewModelComponent = ViewModels(handle ?: SavedStateHandle(), analyticsTracker)
        }

    private class ViewModels(
        private val savedStateHandle: SavedStateHandle,
        private val analyticsTracker: AnalyticsTracker,
    ) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            PickupDeclarationErrorViewModel::class.java to Provider {
                PickupDeclarationErrorViewModel(savedStateHandle, DeclarePickupTracker(analyticsTracker))
            },
        )
    }
}
