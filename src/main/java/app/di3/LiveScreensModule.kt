package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import api.LiveApi
import app.flags.LocationTrackingExplanationViewModel
import app.flags.PickupDeclarationErrorViewModel
import app.repository3.LocationTrackingExplanationRepositoryImpl
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivity
import com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivityMembersInjector
import pickup.DeclarePickupTracker
import referral.navigation.ActivityTripRequestNavigator

/**
 * Creates the live carpool screens' view models (the pickup-declaration error screen's and the
 * location tracking explanation's) over the screen's saved state, the app's analytics tracker and
 * the authenticated network stack.
 */
object LiveScreensModule {

    /** The live screens' view models, over the screen's saved state and the app's analytics tracker. */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        PickupDeclarationErrorViewModel::class.java to { savedStateHandle ->
            PickupDeclarationErrorViewModel(savedStateHandle, DeclarePickupTracker(analyticsTracker))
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
    fun inject(target: LocationTrackingExplanationActivity, activity: Activity) {
        LocationTrackingExplanationActivityMembersInjector.injectMaintenanceCallbacks(
            target, AppNavigationModule.provideNavigationListener(ActivityTripRequestNavigator(activity)),
        )
    }
}
