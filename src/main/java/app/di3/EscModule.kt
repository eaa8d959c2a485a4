package app.di3

import android.app.Activity
import android.content.Context
import address.step.CarpoolingBonusExplanationViewModel
import api.entrypoint.EnergySavingService
import app.esc.repository.CarpoolingBonusExplanationRepositoryImpl
import referral.navigation.ActivityTripRequestNavigator
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivityMembersInjector
import kotlinx.coroutines.Dispatchers

/**
 * Creates the energy-saving-certificates screens' dependencies and view models over the app's
 * authenticated network stack.
 */
object EscModule {

    /** The energy-saving-certificates screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        CarpoolingBonusExplanationViewModel::class.java to {
            val network = TalveNorNetwork.get(context.applicationContext)
            CarpoolingBonusExplanationViewModel(
                CarpoolingBonusExplanationRepositoryImpl(
                    network.jsonRetrofit.create(EnergySavingService::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
                ),
            )
        },
    )

    @JvmStatic
    fun inject(target: CarpoolingBonusExplanationActivity, activity: Activity) {
        CarpoolingBonusExplanationActivityMembersInjector.injectAlerterHandler(target, MessageDisplayFactory.provideMessageDisplay(activity, PopupMenuListenerFactory.providePopupMenuListener(UiModule(), activity)))
        CarpoolingBonusExplanationActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
    }

}
