/*
 * Adapts an activity to MessageDisplay. Short and long messages, texts and errors are all
 * forwarded to the PopupMenuListener's title, message and error calls. Persistent errors instead
 * build a snackbar over the activity's content view.
 */
package app.di3

import android.app.Activity
import android.view.View
import androidx.core.os.MessageDisplay
import app.popup.PopupMenuListener
import app.ui.snackbar.SnackbarBuilder

/**
 * The activity's message display: messages go to the activity's alerter, persistent errors to a
 * snackbar that stays until its close icon is tapped.
 */
object AlerterModule {
    fun provideActivityAlerter(activity: Activity, popupMenuListener: PopupMenuListener): MessageDisplay =
        ActivityAlerter(activity, popupMenuListener)

    private class ActivityAlerter(
        private val activity: Activity,
        private val alerter: PopupMenuListener,
    ) : MessageDisplay {
        override fun showShortMessage(textRes: Int) = alerter.showTitleRes(textRes)
        override fun showLongMessage(textRes: Int) = alerter.showMessageRes(textRes)
        override fun showShortText(text: String) = alerter.showTitle(text)
        override fun showLongText(text: String) = alerter.showMessage(text)
        override fun showErrorText(text: String) = alerter.showError(text)
        // An error given as a string resource is shown through the same title call as a short
        // message.
        override fun showError(textRes: Int) = alerter.showTitleRes(textRes)

        override fun showPersistentError(text: String, onClose: (() -> Unit)?) {
            // The snackbar is anchored on the activity's content view; the !! throws if no such
            // view is found, and onClose may be null.
            SnackbarBuilder(
                activity,
                SnackbarBuilder.BackgroundColor.Default,
                activity.findViewById<View>(android.R.id.content)!!,
                onClose,
            ).buildSnackbar(text).show()
        }
    }
}
