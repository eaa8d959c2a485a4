package app.di3

import android.app.Activity
import android.content.Context
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryMembersInjector
import navigation.CommonNavigator
import vehicle.summary.viewmodel.VehicleSummaryViewModel

/**
 * Creates the user profile screens' members and view models (the vehicle summary) over the app's
 * network stack.
 */
object ProfileScreens {

    /** The profile screens' view models. */
    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        VehicleSummaryViewModel::class.java to { ProfileModule.provideVehicleSummaryViewModel(context.applicationContext) },
    )

    @JvmStatic
    fun inject(target: VehicleSummaryActivity, activity: Activity) {
        VehicleSummaryMembersInjector.injectField(target, CommonNavigator(activity))
    }
}
