package app.di3

import android.app.Activity
import android.content.Context
import app.trip.TripProviderManager
import com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivity
import com.syleto.squirrel.android.schedule.presentation.pause.viewmodel.PauseScheduleViewModel
import com.syleto.squirrel.common.SquirrelApi
import navigation.CommonNavigator
import planning.interactor2.GetTripScheduleAction

/**
 * The pause of the schedule (PauseScheduleActivity): the user's commute from the app's user
 * state, saved again with its pause date over the app's network stack.
 */
object PauseScheduleModule {

    @JvmStatic
    fun viewModels(context: Context): Map<Class<*>, ViewModelMaker> = mapOf(
        PauseScheduleViewModel::class.java to {
            PauseScheduleViewModel(
                { HomeModule.loadUserState(context.applicationContext) },
                GetTripScheduleAction(HomeModule.userStateRepository),
                TripProviderManager(TalveNorNetwork.get(context.applicationContext).gsonRetrofit.create(SquirrelApi::class.java)),
            )
        },
    )

    @JvmStatic
    fun inject(target: PauseScheduleActivity, activity: Activity) {
        target.commonNavigator = CommonNavigator(activity)
    }
}
