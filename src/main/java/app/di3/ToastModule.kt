/*
 * The provider returns a new ServerEndpointPage over the given context, preferences and toast
 * helper on each call.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import app.debug.ServerEndpointPage
import app.popup.ToastHelper

internal class ToastModule {

    fun provideUserFeedbackManager(
        context: Context,
        prefs: SharedPreferences,
        toastHandler: ToastHelper
    ): ServerEndpointPage {
        return ServerEndpointPage(context, prefs, toastHandler)
    }
}
