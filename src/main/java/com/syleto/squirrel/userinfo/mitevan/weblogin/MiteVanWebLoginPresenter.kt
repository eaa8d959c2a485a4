/*
 * Turns the login page's token into the carpool account. loginWithToken shows loading and fetches
 * the user with the access and refresh tokens on the Rx schedulers. It then hands the access token
 * and the user to the view.
 */
package com.syleto.squirrel.userinfo.mitevan.weblogin

import app.user.UserProviderManager
import com.syleto.squirrel.common.BasePresenter
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers

/** Reads the carpool account behind the token the login page gave, for the screen to hand back. */
class MiteVanWebLoginPresenter(
    navigator: TripRequestNavigator,
    private val userProviderManager: UserProviderManager,
) : BasePresenter<MiteVanWebLoginView, TripRequestNavigator>(navigator) {

    fun loginWithToken(token: MiteVanWebLoginToken) {
        ifViewAttached { it.showLoading() }
        // doFinally hides the loading state after success and after error alike, and errors go to
        // the base class's handler.
        userProviderManager.fetchBlablacarUser(token.accessToken, token.refreshToken)
            .compose(RxSchedulers.applySingleSchedulers())
            .doFinally { ifViewAttached { it.hideLoading() } }
            .subscribe({ user ->
                ifViewAttached { it.onLoginSuccess(token.accessToken, user) }
            }, createErrorHandler())
            .addToComposite()
    }
}
