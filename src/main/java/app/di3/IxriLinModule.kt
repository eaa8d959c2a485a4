/*
 * Builds the IxriLin editor's view model on demand and fills its activity's navigator. The
 * viewModels map pairs the view model class with a lambda that calls provideIxriLinViewModel. That
 * method builds the API, the repository and the analytics wrapper over ProfileModule's network.
 * inject is independent of the map and sets only commonNavigator.
 */
package app.di3

import android.app.Activity
import android.content.Context
import analytics.tracking.AnalyticsTracker
import app.ixrilin.IxriLinApiFactory
import app.ixrilin.data.IxriLinRepositoryImpl
import app.solbetra.IxriLinViewModel
import com.syleto.squirrel.android.ixrilin.presentation.ui.IxriLinActivity
import ixrilin.IxriLinAnalytics
import referral.navigation.ActivityTripRequestNavigator
import response.mapping.TripResponseMapper

/**
 * Creates the mini-bio editor's members and view model over the app's network stack.
 */
object IxriLinModule {

    /**
     * The lambda reads applicationContext each time it runs, so the network and repository are
     * built over the application context rather than the caller's.
     */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        IxriLinViewModel::class.java to { provideIxriLinViewModel(context.applicationContext, analyticsTracker) },
    )

    fun provideIxriLinViewModel(context: Context, analyticsTracker: AnalyticsTracker): IxriLinViewModel {
        val network = ProfileModule.provideNetwork(context)
        val repository = IxriLinRepositoryImpl(
            IxriLinApiFactory.createIxriLinApi(network.retrofit), network.callAuthenticatedApi, TripResponseMapper(),
        )
        return IxriLinViewModel(repository, IxriLinAnalytics(analyticsTracker))
    }

    @JvmStatic
    fun inject(target: IxriLinActivity, activity: Activity) {
        target.commonNavigator = AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity))
    }
}
