package app.di3

import android.app.Activity
import app.format.ThemeAttributeResolver
import app.popup.LoadingController
import app.popup.PopupMenuListener
import app.popup.SnackbarHelper
import app.popup.ToastHelper

/**
 * The activity's UI helpers: its alerter, which shows one message at a time at the top of the
 * screen, its toasts, the loading controller of its toolbar and its theme attributes.
 */
class UiModule {
    fun providePopupMenuListener(activity: Activity): PopupMenuListener = SnackbarHelper(activity)

    fun provideToastHelper(activity: Activity): ToastHelper = ToastHelper(activity)

    fun provideLoadingController(): LoadingController = LoadingController()

    fun provideThemeAttributeResolver(activity: Activity): ThemeAttributeResolver = ThemeAttributeResolver(activity)
}
