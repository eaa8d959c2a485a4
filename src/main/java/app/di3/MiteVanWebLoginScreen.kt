/*
 * Fills a MiteVanWebLoginActivity's presenter and its BaseActivity members in one call. One
 * navigator, built on the target itself, is shared by the presenter and the lifecycle dispatcher.
 * One UiModule feeds both the loading controller and the toast helper.
 */
package app.di3

import app.analytics.AnalyticsReporter
import app.lifecycle.MvpActivityMembersInjector
import app.user.UserProviderManager
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import com.syleto.squirrel.userinfo.mitevan.weblogin.MiteVanWebLoginActivity
import com.syleto.squirrel.userinfo.mitevan.weblogin.MiteVanWebLoginPresenter
import referral.navigation.ActivityTripRequestNavigator

/** The carpool account's web login screen: its presenter over the user repository, and the MVP base's members. */
object MiteVanWebLoginScreen {

    @JvmStatic
    fun inject(target: MiteVanWebLoginActivity, userProviderManager: UserProviderManager, analyticsReporter: AnalyticsReporter) {
        val uiModule = UiModule()
        val navigator = ActivityTripRequestNavigator(target)
        MvpActivityMembersInjector.injectPresenter(target, MiteVanWebLoginPresenter(navigator, userProviderManager))
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        // The lifecycle dispatcher receives the same navigator as the presenter, not a new one.
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target, live.LiveServiceComponent.liveRecordingPresenter(target, navigator))
        // The location settings checker and its settings client are both built from the
        // application context, not from the activity.
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))
    }
}
