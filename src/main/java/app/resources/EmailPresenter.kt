/*
 * Drives an email screen: once the view is ready it subscribes to the user stream and shows the
 * current email, checks typed addresses with the validator, and reports the stored verification
 * flag from a one-shot user state read. Updating the email sends an update through the user
 * provider manager. On success it re-reads user state and asks the view to show it; on failure it
 * passes the error message to the view while one is attached. Every stream runs through the shared
 * Rx schedulers, and the read subscriptions are added to the presenter's composite.
 */
package app.resources

import android.annotation.SuppressLint
import app.lifecycle.ViewProvider
import app.network3.EmailValidator
import app.user.UserProviderManager
import app.user.UserUpdate
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.model.UserState
import errors.ErrorMapper.ErrorResult
import logging.Logger2
import rx.RxSchedulers
import referral.navigation.TripRequestNavigator
import trip.bralanex.repository.UserStateRepository

/**
 * Presenter, extend [BasePresenter] class.
 * This is "logic" part.
 * It calls data layer (repositories, interactors, etc), define action, based on data.
 */
class EmailPresenter(
    navigator: TripRequestNavigator,
    private val userProviderManager: UserProviderManager,
    private val userStateRepository: UserStateRepository,
    private val emailValidator: EmailValidator
) : BasePresenter<EmailView, TripRequestNavigator>(navigator), ViewProvider {

    /**
     * This method call when View ready.
     * We can load data here for displaying in ui.
     */
    override fun onViewReady() {
        // The subscription stays open, so each later emission from the user stream shows the email
        // again.
        userProviderManager.observeUser()
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe({
                    user -> onUserEmailLoaded(user)
            }, {
                    e -> logEmailFetchError(e)
            })
            .addToComposite()
    }

    private fun onUserEmailLoaded(user: User) {
        // A null email is shown as an empty string rather than skipped, so the field is cleared.
        getView()?.showEmail(user.email ?: "")
    }
    // render email verified status
    private fun showVerificationStatus(userState: UserState) {
        if (userState.emailVerified){

            getView().showValidEmail()
        }
        else{
            getView().showInvalidEmail()

        }
    }

    private fun logEmailFetchError(e: Throwable) {
        Logger2.logError(e, "Cannot fetch authenticated user's email")
    }

    fun observeVerificationStatus() {
        // Reads the state a single time, so later changes to the flag are not shown until this is
        // called again.
        userStateRepository.getUserStateOnce()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe( { showVerificationStatus(it) }, createErrorHandler())
            .addToComposite()
    }

    private fun refreshUserState() {
        // Reads state through the user provider manager, not through the repository that
        // observeVerificationStatus uses.
        userProviderManager.getUserStateOnce()
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe( { onUserStateRefreshed(it) }, createErrorHandler() )
            .addToComposite()
    }

    private fun onUserStateRefreshed(checkUserStateMessage: UserState) {
        getView()?.showUserState()
    }

    @SuppressLint("CheckResult")
    fun updateEmail(email: String) {
        userProviderManager.updateUser(UserUpdate.UpdateEmail(email))
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(
                this::onEmailUpdated,
                createErrorConsumer(this::showUpdateError)
            )
    }

    private fun onEmailUpdated(user: User) {
        // The returned user is ignored; success only starts a fresh state read, whose result makes
        // the view show the user state.
        refreshUserState()
    }

    private fun showUpdateError(errorResult: ErrorResult) {
        // Checked first so that an error arriving after the view detaches is dropped.
        if (isViewAttached) {
            getView()
                ?.showError(errorResult.error.message)
        }
    }
    fun validateEmail(email: String) {
        // Checks only the format and does not consult stored user state, yet it drives the same
        // two view methods as showVerificationStatus.
        if (emailValidator.isValidEmail(email)) {
            getView().showValidEmail()
        } else {
            getView().showInvalidEmail()
        }
    }
}
