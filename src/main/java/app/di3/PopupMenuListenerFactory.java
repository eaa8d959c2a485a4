package app.di3;

import android.app.Activity;

import app.popup.PopupMenuListener;

/**
 * The popup menu listener comes from the UI module's common alerter handler for this activity.
 */
public final class PopupMenuListenerFactory implements En.c_2<PopupMenuListener> {
  public static PopupMenuListener providePopupMenuListener(UiModule module, Activity activity) {
    return En.e_2.d(module.provideCommonAlerterHandler(activity));
  }
}
