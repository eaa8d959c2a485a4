package app.di3

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.blockedusers.viewmodel.BlockedUsersViewModel
import app.consent3.ConsentToolLauncher
import app.didomi.DidomiSdkManager
import dagger.hilt.EntryPoints
import app.flags2.LicensePlateViewModel
import app.flags2.VehicleBrandViewModel
import app.flags2.VehicleColorViewModel
import app.flags2.VehicleModelViewModel
import app.flags2.VehicleMotorizationViewModel
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionActivity
import com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionMembersInjector
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryMembersInjector
import navigation.CommonNavigator
import referral.navigation.ActivityTripRequestNavigator
import settings.SettingsViewModel
import vehicle.summary.viewmodel.VehicleSummaryViewModel

/** The app component's one consent SDK manager (AppComponents' singleton). */
interface ConsentEntryPoint {
    fun didomiSdkManager(): DidomiSdkManager
}

/**
 * Creates the user profile screens' members and view models (the vehicle summary, the blocked members, the settings menu) over the app's
 * network stack.
 */
object ProfileScreens {

    /** The consent tool over the app's consent SDK manager, for the settings menu's cookies entry. */
    @JvmStatic
    fun consentToolLauncher(activity: FragmentActivity): ConsentToolLauncher =
        ConsentToolLauncher(activity, EntryPoints.get(activity.applicationContext, ConsentEntryPoint::class.java).didomiSdkManager())

    /** The profile screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        VehicleSummaryViewModel::class.java to { ProfileModule.provideVehicleSummaryViewModel(context.applicationContext) },
        LicensePlateViewModel::class.java to { ProfileModule.provideLicensePlateViewModel(context.applicationContext) },
        VehicleBrandViewModel::class.java to { ProfileModule.provideVehicleBrandViewModel(context.applicationContext) },
        VehicleModelViewModel::class.java to { ProfileModule.provideVehicleModelViewModel(context.applicationContext) },
        VehicleColorViewModel::class.java to { ProfileModule.provideVehicleColorViewModel(context.applicationContext) },
        VehicleMotorizationViewModel::class.java to { ProfileModule.provideVehicleMotorizationViewModel(context.applicationContext) },
        BlockedUsersViewModel::class.java to { ProfileModule.provideBlockedUsersViewModel(context.applicationContext) },
        SettingsViewModel::class.java to { ProfileModule.provideSettingsViewModel(context.applicationContext) },
    )

    @JvmStatic
    fun inject(target: VehicleSummaryActivity, activity: Activity) {
        VehicleSummaryMembersInjector.injectField(target, CommonNavigator(activity))
    }

    @JvmStatic
    fun inject(target: VehicleDetailsEditionActivity, activity: Activity) {
        VehicleDetailsEditionMembersInjector.injectField(target, CommonNavigator(activity))
    }

    @JvmStatic
    fun inject(target: BlockedUsersActivity, activity: Activity) {
        target.commonNavigator = AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity))
        target.alerterHandler = AlerterModule.provideActivityAlerter(activity, UiModule().provideCommonAlerterHandler(activity))
    }
}
