/*
 * A contract for showing user-facing messages as short, long, error or persistent notices, from
 * either string resources or plain text. Implementers supply the abstract methods. The default
 * methods only route to them: String aliases go to showShortText or showErrorText, and resource
 * aliases go to showShortMessage.
 */
package androidx.core.os

import androidx.annotation.StringRes

interface MessageDisplay {
    fun showShortMessage(@StringRes textRes: Int)
    fun showLongMessage(@StringRes textRes: Int)

    fun showShortText(text: String)
    fun showLongText(text: String)
    fun showErrorText(text: String)

    /**
     * onClose is optional and defaults to null.
     */
    fun showPersistentError(text: String, onClose: (() -> Unit)? = null)

    fun showError(@StringRes textRes: Int)

    fun show(text: String) = showShortText(text)
    fun showInfo(text: String) = showShortText(text)
    fun showMessage(text: String) = showShortText(text)
    fun showMessage(@StringRes textRes: Int) = showShortMessage(textRes)
    fun showSuccess(@StringRes textRes: Int) = showShortMessage(textRes)
    /**
     * The resource form of showAlert shows a short message, while the String form below shows
     * error text.
     */
    fun showAlert(@StringRes textRes: Int) = showShortMessage(textRes)
    fun showAlert(text: String) = showErrorText(text)
    fun showError(text: String) = showErrorText(text)
    fun showErrorAlerter(text: String) = showErrorText(text)
}
