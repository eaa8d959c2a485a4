/*
 * Builds the permission request screens' view models and sets two permission activities' fields by
 * hand, with each object made new at the time of the call. The viewModels map ties each view model
 * class to a maker lambda, so nothing is built until a screen asks for that class. Each maker
 * passes the application context, not the screen's, to the objects it builds. The two inject
 * overloads do not depend on each other and can be called in any order.
 */
package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import app.config.ConfigCache
import app.config.ConfigDatasource
import remoteconfig.RemoteConfigApi
import app.live.model.ContactPermissionRequestViewModel
import app.live.model.LocationPermissionViewModel
import app.live.model.NotificationsPermissionRequestViewModel
import app.network3.AppConfiguration
import app.permission.ConfigRepositoryImpl
import app.permission.FlagRepositoryImpl
import com.syleto.squirrel.android.permission.presentation.ui.ContactPermissionRequestActivity
import com.syleto.squirrel.android.permission.presentation.ui.ContactPermissionRequestActivityMembersInjector
import com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivity
import com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivityMembersInjector
import kotlinx.coroutines.Dispatchers
import permission.ui.PermissionDialogFactory
import permission2.PermissionAnalytics

/**
 * Creates the permission screens' members and view models over the app's analytics tracker and the
 * user's preferences store.
 */
object PermissionScreens {

    /** The permission screens' view models, over the screen's saved state. */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        NotificationsPermissionRequestViewModel::class.java to { savedStateHandle ->
            NotificationsPermissionRequestViewModel(
                savedStateHandle, PermissionAnalytics(analyticsTracker), AppConfiguration(context.applicationContext),
                FlagRepositoryImpl(HomeModule.userPreferences(context.applicationContext)),
            )
        },
        ContactPermissionRequestViewModel::class.java to { savedStateHandle ->
            ContactPermissionRequestViewModel(savedStateHandle, PermissionAnalytics(analyticsTracker), Dispatchers.Default)
        },
        LocationPermissionViewModel::class.java to {
            // This maker ignores the saved state it is handed. It reads the network stack when it
            // runs and creates the remote config API from that stack's Retrofit. Config reads
            // therefore go through the stack's own call handler.
            val network = TalveNorNetwork.get(context.applicationContext)
            LocationPermissionViewModel(
                ConfigRepositoryImpl(
                    ConfigDatasource(
                        network.retrofit.create(RemoteConfigApi::class.java), ConfigCache(), network.talveNorApiCallHandler,
                        Dispatchers.Default,
                    ),
                    Dispatchers.Default,
                ),
                PermissionDialogFactory(), PermissionAnalytics(analyticsTracker),
            )
        },
    )

    @JvmStatic
    fun inject(target: NotificationsPermissionRequestActivity, analyticsTracker: AnalyticsTracker) {
        // The activity gets a permission analytics wrapper over the given tracker, and each call
        // makes a new wrapper.
        NotificationsPermissionRequestActivityMembersInjector.injectTracker(target, PermissionAnalytics(analyticsTracker))
    }

    @JvmStatic
    fun inject(target: ContactPermissionRequestActivity, activity: Activity) {
        // The alert handler is built over the passed activity and a popup menu listener from a new
        // UiModule. The target itself is only the object that receives it.
        ContactPermissionRequestActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
    }
}
