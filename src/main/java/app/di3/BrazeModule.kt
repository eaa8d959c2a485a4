/*
 * Supplies the Braze instance for an application context and fills in the dependencies of
 * AddCompanyExplanationActivity by hand. The injector first sets a presenter built over two
 * navigators tied to the activity. It then sets the base-activity fields: event logger, lifecycle
 * dispatcher, location-settings checker, toolbar controller and messenger. Each
 * ActivityTripRequestNavigator is constructed anew where it is used, so the presenter and the
 * lifecycle dispatcher hold separate objects.
 */
package app.di3

import android.content.Context
import app.analytics.AnalyticsReporter
import app.lifecycle.MvpActivityMembersInjector
import app.userprofile.PersonalInfoNavigator
import com.braze.Braze
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import com.syleto.squirrel.common.braze.AddCompanyExplanationActivity
import com.syleto.squirrel.common.braze.AddCompanyExplanationPresenter
import referral.navigation.ActivityTripRequestNavigator

object BrazeModule {
    fun provideBraze(applicationContext: Context): Braze {
        return Braze.getInstance(applicationContext)
    }

    /** The add-company explanation an in-app message opens: its action leads to the personal information screen. */
    @JvmStatic
    fun inject(target: AddCompanyExplanationActivity, analyticsReporter: AnalyticsReporter) {
        // One UiModule instance backs both the loading controller and the toast helper injected
        // below.
        val uiModule = UiModule()
        MvpActivityMembersInjector.injectPresenter(target,
            AddCompanyExplanationPresenter(ActivityTripRequestNavigator(target), PersonalInfoNavigator(target)))
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
            live.LiveServiceComponent.liveRecordingPresenter(target, ActivityTripRequestNavigator(target)))
        // The settings checker and the settings client it wraps are both built from the
        // application context, not from the activity.
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))
    }
}
