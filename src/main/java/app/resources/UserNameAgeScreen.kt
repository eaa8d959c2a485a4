package app.resources

import app.lifecycle.MvpView
import text.TextResource

/** The form screen of [UserNameAgePresenter]: told whether the birth date entered can be kept. */
interface UserNameAgeScreen : MvpView {
    fun showInvalidBirthDate()

    fun showBirthDateError(error: TextResource)
}
