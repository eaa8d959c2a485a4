/*
 * Decides where the app goes at startup. handleStartLink fetches the current user off the main
 * thread and hands the link to the navigator, routeAfterStart picks home or sign-in from the
 * first-install flag, and logPlayServicesVersion records a crash-report key. Navigation goes
 * through the navigator, and screen changes go through the attached view.
 */
package com.syleto.squirrel

import android.annotation.SuppressLint
import android.net.Uri
import app.user.UserProviderManager
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.CrashlyticsTree
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers
import serviceconfig.provider.ServiceConfigManager

/**
 * Presenter for the start link screen: routes the user depending on whether a user is loaded.
 */
class StartLinkPresenter(
    navigator: TripRequestNavigator,
    private val userProviderManager: UserProviderManager,
    private val serviceConfigManager: ServiceConfigManager,
    private val squirrelLogger: CrashlyticsTree
) : BasePresenter<StartLinkView, TripRequestNavigator>(navigator) {

    @SuppressLint("CheckResult")
    fun handleStartLink(startLinkUri: Uri?) {
        userProviderManager
            .fetchCurrentUser()
            .compose(RxSchedulers.ioToMainScheduler())
            .subscribe(
                { loadedUser ->
                    val nonNullUser = loadedUser.orElse(null)
                    if (nonNullUser != null) {
                        squirrelLogger.setUser(nonNullUser)
                        navigator?.navigateToHome(startLinkUri)
                    } else {
                        navigator?.openDeepLink(startLinkUri)
                    }

                    // Onboarding opens after either navigation branch, but only if a view is still
                    // attached when the fetch returns.
                    if (isViewAttached) {
                        view.openOnboarding()
                    }
                },
                createNavigationErrorHandler()
            )
    }

    fun routeAfterStart() {
        // The first-install flag is cleared before routing, so only the first call after install
        // opens home and later calls open sign-in.
        if (serviceConfigManager.isFirstInstall()) {
            serviceConfigManager.markNotFirstInstall()
            view.openHomeScreen()
        } else {
            view.openSignIn()
        }
    }

    fun logPlayServicesVersion(playServicesVersion: Long) {
        squirrelLogger.setCustomKey(PLAY_SERVICES_VERSION_KEY, playServicesVersion)
    }

    companion object {
        private const val PLAY_SERVICES_VERSION_KEY = "PLAY_SERVICES_VERSION"
    }
}
