/*
 * Returns the ToastHelper that the given UiModule creates for the activity, and rejects a null
 * result.
 */
package app.di3;

import dagger.internal.Preconditions;
import android.app.Activity;

import app.popup.ToastHelper;

public final class ToastHelperFactory {
  public static ToastHelper provideToastHelper(UiModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideToastHelper(activity));
  }
}
