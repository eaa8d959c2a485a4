package app.di3

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import address.step.CarpoolingBonusExplanationViewModel
import api.entrypoint.EnergySavingService
import app.esc.repository.CarpoolingBonusExplanationRepositoryImpl
import referral.navigation.ActivityTripRequestNavigator
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivityMembersInjector
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * Creates the energy-saving-certificates screens' dependencies and view models over the app's
 * authenticated network stack.
 */
object EscModule {

    /** The view models [viewModelComponentBuilder] makes (true: made without assisted arguments). */
    @JvmStatic
    fun viewModelKeys(): Map<Class<*>, Boolean> = mapOf(CarpoolingBonusExplanationViewModel::class.java to true)

    @JvmStatic
    fun viewModelComponentBuilder(context: Context): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): ViewModelComponent = ViewModels(context.applicationContext)
    }

    private class ViewModels(private val context: Context) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            CarpoolingBonusExplanationViewModel::class.java to Provider {
                val network = TalveNorNetwork.get(context)
                CarpoolingBonusExplanationViewModel(
                    CarpoolingBonusExplanationRepositoryImpl(
                        network.jsonRetrofit.create(EnergySavingService::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
                    ),
                )
            },
        )
    }

    @JvmStatic
    fun inject(target: CarpoolingBonusExplanationActivity, activity: Activity) {
        CarpoolingBonusExplanationActivityMembersInjector.injectAlerterHandler(target, MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity)))
        CarpoolingBonusExplanationActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
    }

}
