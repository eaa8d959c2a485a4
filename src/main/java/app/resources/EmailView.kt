package app.resources

import app.lifecycle.LoadingView

/**
 * Interface for [EmailPresenter].
 * This is interraction part with ui.
 * It takes result of action.
 * Based on result, it make show or hide some UI component.
 */
interface EmailView:LoadingView {
    /**
     * Show invalid email error.
     */
    fun showInvalidEmail()
    fun showValidEmail()
    fun showUserState()
    /**
     * The message may be null when the error carries none.
     */
    fun showError(errorMessage: String?)
    /**
     * Show email.
     */
    fun showEmail(userEmail: String)
}
