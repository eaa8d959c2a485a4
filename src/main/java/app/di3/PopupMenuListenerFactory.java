package app.di3;

import dagger.internal.Preconditions;
import android.app.Activity;

import app.popup.PopupMenuListener;

/**
 * The popup menu listener comes from the UI module's providePopupMenuListener for this activity.
 */
public final class PopupMenuListenerFactory {
  public static PopupMenuListener providePopupMenuListener(UiModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.providePopupMenuListener(activity));
  }
}
