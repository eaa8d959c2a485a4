package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import api.LiveApi
import androidx.core.os.PackageChecker
import androidx.fragment.app.FragmentActivity
import app.flags.LocationTrackingExplanationViewModel
import app.flags.MapViewModel
import app.navigation3.NavigationUriBuilder
import app.flags.PickupDeclarationErrorViewModel
import app.repository3.LocationTrackingExplanationRepositoryImpl
import app.triprequest.TripRouteFlow
import com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivity
import com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivityMembersInjector
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivity
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivityMembersInjector
import navigation.picker.NavigationAppPicker
import pickup.DeclarePickupTracker
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the live carpool screens' view models (the live map's, the pickup-declaration error
 * screen's and the location tracking explanation's) over the screen's saved state, the app's analytics tracker and
 * the authenticated network stack.
 */
object LiveScreensModule {

    /** The live screens' view models, over the screen's saved state and the app's analytics tracker. */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        PickupDeclarationErrorViewModel::class.java to { savedStateHandle ->
            PickupDeclarationErrorViewModel(savedStateHandle, DeclarePickupTracker(analyticsTracker))
        },
        MapViewModel::class.java to { savedStateHandle ->
            MapViewModel(TripRouteFlow(TripRequestModule.provideTripRequestProvider(context.applicationContext)), savedStateHandle)
        },
        LocationTrackingExplanationViewModel::class.java to {
            val network = TalveNorNetwork.get(context.applicationContext)
            LocationTrackingExplanationViewModel(
                LocationTrackingExplanationRepositoryImpl(
                    network.unauthenticatedRetrofit.create(LiveApi::class.java), network.callAuthenticatedApi,
                ),
            )
        },
    )

    @JvmStatic
    fun inject(target: LiveCarpoolActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        LiveCarpoolActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
        LiveCarpoolActivityMembersInjector.injectLiveTracker(target, DeclarePickupTracker(analyticsTracker))
        LiveCarpoolActivityMembersInjector.injectTracker(target, DeclarePickupTracker(analyticsTracker))
        LiveCarpoolActivityMembersInjector.injectMapNavigator(
            target, NavigationAppPicker(activity as FragmentActivity, PackageChecker(activity), NavigationUriBuilder()),
        )
        // The trip-request actions' navigator (part 15's TripRequestActionsNavigator) is not in the build yet.
        LiveCarpoolActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().provideCommonAlerterHandler(activity)),
        )
    }

    @JvmStatic
    fun inject(target: LocationTrackingExplanationActivity, activity: Activity) {
        LocationTrackingExplanationActivityMembersInjector.injectMaintenanceCallbacks(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
    }
}
