/*
 * Asks the given ToastModule for a ServerEndpointPage built from the context, shared preferences
 * and toast helper, passing the result through Dagger's checkNotNull so a null module result
 * throws NullPointerException.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import app.debug.ServerEndpointPage;
import app.popup.ToastHelper;

import dagger.internal.Preconditions;

public final class ConfigFactory {

  public static ServerEndpointPage provide(ToastModule instance, Context context, SharedPreferences preferences,
      ToastHelper toastHelper) {
    return Preconditions.checkNotNull(instance.provideUserFeedbackManager(context, preferences, toastHelper));
  }

}
