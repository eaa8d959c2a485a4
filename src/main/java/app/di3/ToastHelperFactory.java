package app.di3;

import android.app.Activity;

import app.popup.ToastHelper;

/**
 * The toast helper comes from the UI module's activity-handler method, so it needs an Activity.
 */
public final class ToastHelperFactory implements En.c_2<ToastHelper> {
  public static ToastHelper provideToastHelper(UiModule module, Activity activity) {
    return En.e_2.d(module.provideActivityHandler(activity));
  }
}
