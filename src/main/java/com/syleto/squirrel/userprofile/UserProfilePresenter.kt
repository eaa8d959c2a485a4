package com.syleto.squirrel.userprofile

import android.net.Uri
import app.user.UserProviderManager
import app.user.UserUpdate
import app.userprofile.ChangeUserInfoNavigator
import app.userprofile.PersonalInfoNavigator
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.User
import io.reactivex.Single
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers

/**
 * Presenter of the user profile screens: loads the signed-in user when the screen starts (subscribers of
 * [UserProviderManager.observeUserState] get it, the view binds it with the user's round trip), sends the user's
 * updates (POST 1/user/update) and opens the forms that change the user's name, birth date and e-mail.
 */
class UserProfilePresenter(
    navigator: TripRequestNavigator,
    private val userProviderManager: UserProviderManager,
    private val changeUserInfoNavigator: ChangeUserInfoNavigator,
    private val personalInfoNavigator: PersonalInfoNavigator,
) : BasePresenter<UserProfileView, TripRequestNavigator>(navigator) {

    private var user: User? = null

    fun start() {
        userProviderManager.fetchCurrentUser()
            .flatMap { current ->
                userProviderManager.getUserStateOnce().map { state -> current to state }
            }
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ (current, state) ->
                if (current.isPresent) {
                    val signedIn = current.get()
                    user = signedIn
                    getView()?.bindUser(signedIn, state.commute.trip, state.emailVerified)
                    getView()?.showPhoto(signedIn.photoLocation)
                }
            }, createIgnoreErrorHandler())
            .addToComposite()
    }

    /** While the update runs the screen shows progress; once stored it is done, else it shows the error. */
    fun updateUser(update: UserUpdate) {
        send(userProviderManager.updateUser(update))
    }

    /** The new photo is uploaded as the user's photo. */
    fun updatePhoto(photo: Uri) {
        send(userProviderManager.uploadUserPhoto(photo))
    }

    private fun send(request: Single<User>) {
        getView()?.showLoading()
        request
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ updated ->
                user = updated
                getView()?.onDone()
            }, { error ->
                getView()?.hideLoading()
                getView()?.showError(error)
            })
            .addToComposite()
    }

    fun onChangeUserNameRequested() {
        user?.let { personalInfoNavigator.onNameSubmitted(it.firstName, it.lastName) }
    }

    /** Without a stored birth date the form starts from none. */
    fun onChangeUserBirthDateRequested() {
        user?.let { current -> changeUserInfoNavigator.openBirthDateEditor(current.age, current.birthDate) }
    }

    fun onChangeUserEmailRequested() {
        changeUserInfoNavigator.openUserInfoEditor()
    }
}
