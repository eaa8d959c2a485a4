package app.di3

import android.app.Activity
import app.popup.PopupMenuListener
import app.popup.SnackbarHelper

/** The activity's UI helpers: its alerter, which shows one message at a time at the top of the screen. */
class UiModule {
    fun provideCommonAlerterHandler(activity: Activity): PopupMenuListener = SnackbarHelper(activity)
}
