package androidx.core.os

import androidx.annotation.StringRes

/**
 * Callers show text from either a string resource or a raw String.
 */
interface MessageDisplay {
    fun showShortMessage(@StringRes textRes: Int)
    fun showLongMessage(@StringRes textRes: Int)

    fun showShortText(text: String)
    fun showLongText(text: String)
    fun showErrorText(text: String)

    /**
     * onClose defaults to null, so callers that need no dismissal callback can leave it out.
     */
    fun showPersistentError(text: String, onClose: (() -> Unit)? = null)
}
