package app.di3

import android.app.Activity
import android.content.Context
import app.blockedusers.viewmodel.BlockedUsersViewModel
import app.flags2.LicensePlateViewModel
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryMembersInjector
import navigation.CommonNavigator
import referral.navigation.ActivityTripRequestNavigator
import settings.SettingsViewModel
import vehicle.summary.viewmodel.VehicleSummaryViewModel

/**
 * Creates the user profile screens' members and view models (the vehicle summary, the blocked members, the settings menu) over the app's
 * network stack.
 */
object ProfileScreens {

    /** The profile screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        VehicleSummaryViewModel::class.java to { ProfileModule.provideVehicleSummaryViewModel(context.applicationContext) },
        LicensePlateViewModel::class.java to { ProfileModule.provideLicensePlateViewModel(context.applicationContext) },
        BlockedUsersViewModel::class.java to { ProfileModule.provideBlockedUsersViewModel(context.applicationContext) },
        SettingsViewModel::class.java to { ProfileModule.provideSettingsViewModel(context.applicationContext) },
    )

    @JvmStatic
    fun inject(target: VehicleSummaryActivity, activity: Activity) {
        VehicleSummaryMembersInjector.injectField(target, CommonNavigator(activity))
    }

    @JvmStatic
    fun inject(target: BlockedUsersActivity, activity: Activity) {
        target.commonNavigator = AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity))
        target.alerterHandler = AlerterModule.provideActivityAlerter(activity, UiModule().provideCommonAlerterHandler(activity))
    }
}
