package com.syleto.squirrel.userprofile

import app.user.UserProviderManager
import app.user.UserUpdate
import com.syleto.squirrel.common.BasePresenter
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers

/**
 * Presenter of the user profile screens: loads the signed-in user when the screen starts (subscribers of
 * [UserProviderManager.observeUserState] get it) and sends the user's updates (POST 1/user/update).
 */
class UserProfilePresenter(
    navigator: TripRequestNavigator,
    private val userProviderManager: UserProviderManager,
) : BasePresenter<UserProfileView, TripRequestNavigator>(navigator) {

    fun start() {
        userProviderManager.fetchCurrentUser()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({}, createIgnoreErrorHandler())
            .addToComposite()
    }

    /** While the update runs the screen shows progress; once stored it is done, else it shows the error. */
    fun updateUser(update: UserUpdate) {
        getView()?.showLoading()
        userProviderManager.updateUser(update)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ getView()?.onDone() }, { error ->
                getView()?.hideLoading()
                getView()?.showError(error)
            })
            .addToComposite()
    }
}
