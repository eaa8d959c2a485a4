package app.resources

import app.lifecycle.MvpView
import resources.UserInfoRefreshListener
import text.TextResource

/**
 * The form screen of [UserNameAgePresenter]: told whether the birth date entered can be kept. A change-info form
 * hears it as its refresh listener: a date that can be kept refreshes the form, any other shows the error.
 */
interface UserNameAgeScreen : MvpView, UserInfoRefreshListener {
    fun showInvalidBirthDate() = onRefreshed()

    fun showBirthDateError(error: TextResource) = onUserUpdated(error)
}
