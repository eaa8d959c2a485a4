/*
 * Wires the carpool history screen by hand, without a generated graph. historyProviderManager
 * builds the history pages behind a Provider, so the network stack is only looked up when that
 * provider is asked. inject fills the activity's presenter and base-activity members.
 * fragmentComponentBuilder then hands out a Fragments component on each build. That component
 * gives the driver and passenger list fragments presenters that share the caller's
 * HistoryProviderManager and activity.
 */
package app.di3

import android.content.Context
import app.analytics.AnalyticsReporter
import app.format.ThemeAttributeResolver
import app.lifecycle.MvpActivityMembersInjector
import app.lifecycle.MvpFragmentMembersInjector
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import com.syleto.squirrel.userprofile.history.CommuteStatusPresenter
import com.syleto.squirrel.userprofile.history.DriverHistoryFragment
import com.syleto.squirrel.userprofile.history.DriverHistoryPresenter
import com.syleto.squirrel.userprofile.history.HistoryActivity
import com.syleto.squirrel.userprofile.history.HistoryFragmentInjector
import com.syleto.squirrel.userprofile.history.HistoryListFragment
import com.syleto.squirrel.userprofile.history.HistoryListFragmentInjector
import com.syleto.squirrel.userprofile.history.HistoryListFragmentMembersInjector
import com.syleto.squirrel.userprofile.history.PassengerHistoryFragment
import com.syleto.squirrel.userprofile.history.PassengerHistoryPresenter
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import history.HistoryProviderManager
import javax.inject.Provider
import referral.navigation.ActivityTripRequestNavigator
import trip.bralanex.repository.UserStateRepository

/** The carpool history screen: its presenters, its two list fragments and the history's network stack. */
object HistoryScreens {

    /** The history pages over the app's network stack (ApiModule's history service), built on the first call. */
    @JvmStatic
    fun historyProviderManager(context: Context): HistoryProviderManager =
        ApiModule.createHistoryProviderManager(Provider {
            // This lookup runs inside the Provider's body, so it happens only when the provider's
            // get is called, not when historyProviderManager itself runs.
            val network = TalveNorNetwork.get(context)
            // The repository combines the stack's tokens with an API built on its gsonRetrofit.
            ApiModule.createRepository(network.tokens, ApiModule.createApi(network.gsonRetrofit))
        })

    /** The screen: the commute status presenter over the user's state, and the MVP base's members. */
    @JvmStatic
    fun inject(target: HistoryActivity, userStateRepository: UserStateRepository, analyticsReporter: AnalyticsReporter) {
        // One UiModule serves both the loading controller and the toast helper injected at the end
        // of this method.
        val uiModule = UiModule()
        // Each ActivityTripRequestNavigator(target) call makes a separate navigator, so the
        // presenter and the live recording presenter below do not share one.
        MvpActivityMembersInjector.injectPresenter(target, CommuteStatusPresenter(ActivityTripRequestNavigator(target), userStateRepository))
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        // The lifecycle dispatcher slot receives the live recording presenter, built over this
        // activity.
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
            live.LiveServiceComponent.liveRecordingPresenter(target, ActivityTripRequestNavigator(target)))
        // Both the settings checker and its settings client are given the application context
        // rather than the activity.
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))
    }

    /** The screen's passenger and driver lists. */
    @JvmStatic
    fun fragmentComponentBuilder(activity: HistoryActivity, historyProviderManager: HistoryProviderManager): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity, historyProviderManager) }

    /**
     * A new instance is made on every build, holding only the activity and the manager. It
     * implements both history injector interfaces and the view-model entry point, so one object
     * serves whichever list fragment asks.
     */
    private class Fragments(
        private val activity: HistoryActivity,
        private val historyProviderManager: HistoryProviderManager,
    ) : FragmentComponent, HistoryFragmentInjector, HistoryListFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /**
         * The driver list gets a driver presenter over the shared manager, then the members common
         * to both lists.
         */
        override fun inject(unsafeCastedFragment: DriverHistoryFragment) {
            MvpFragmentMembersInjector.injectPresenter(unsafeCastedFragment,
                DriverHistoryPresenter(ActivityTripRequestNavigator(activity), historyProviderManager))
            injectList(unsafeCastedFragment)
        }

        /**
         * This mirrors the driver case and differs only in the presenter type.
         */
        override fun inject(unsafeCastedFragment: PassengerHistoryFragment) {
            MvpFragmentMembersInjector.injectPresenter(unsafeCastedFragment,
                PassengerHistoryPresenter(ActivityTripRequestNavigator(activity), historyProviderManager))
            injectList(unsafeCastedFragment)
        }

        /**
         * The bound on P lets both fragment types go through this one path for their shared list
         * members.
         */
        private fun <P : com.syleto.squirrel.userprofile.history.TripHistoryPresenter> injectList(fragment: HistoryListFragment<P>) {
            // Each fragment injection makes its own UiModule, so no helper instance is shared
            // between the two lists.
            val uiModule = UiModule()
            // The toast helper is bound to the activity, not to the fragment.
            fragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            fragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
            // The theme resolver is supplied through a Provider over the activity. The members
            // injector sets the list members not assigned above.
            HistoryListFragmentMembersInjector<P>(Provider { ThemeAttributeResolver(activity) }).injectMembers(fragment)
        }

        /**
         * The map is empty, so this factory offers no view models to the history fragments.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(emptyMap())
    }
}
