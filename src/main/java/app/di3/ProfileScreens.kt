package app.di3

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryMembersInjector
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import navigation.CommonNavigator
import vehicle.summary.viewmodel.VehicleSummaryViewModel

/**
 * Creates the user profile screens' members and view models (the vehicle summary) over the app's
 * network stack.
 */
object ProfileScreens {

    /** Whether [activity] is one of the screens this object builds. */
    @JvmStatic
    fun handles(activity: Activity): Boolean = activity is VehicleSummaryActivity

    @JvmStatic
    fun inject(target: VehicleSummaryActivity, activity: Activity) {
        VehicleSummaryMembersInjector.injectField(target, CommonNavigator(activity))
    }

    @JvmStatic
    fun viewModelFactoryFactory(context: Context): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            VIEW_MODELS.associateWith { true },
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
                override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                override fun build(): ViewModelComponent = ViewModels(context.applicationContext)
            },
        )

    private val VIEW_MODELS: List<Class<*>> = listOf(
        VehicleSummaryViewModel::class.java,
    )

    private class ViewModels(private val context: Context) :
        ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            VehicleSummaryViewModel::class.java to Provider { ProfileModule.provideVehicleSummaryViewModel(context) },
        )
    }
}
