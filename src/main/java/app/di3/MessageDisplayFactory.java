package app.di3;

import android.app.Activity;

import androidx.core.os.MessageDisplay;
import app.popup.PopupMenuListener;

/**
 * The message display comes from AlerterModule, pairing the activity with its popup menu listener.
 */
public final class MessageDisplayFactory implements En.c_2<MessageDisplay> {
  public static MessageDisplay provideMessageDisplay(Activity activity, PopupMenuListener popupMenuListener) {
    return En.e_2.d(AlerterModule.INSTANCE.provideActivityAlerter(activity, popupMenuListener));
  }
}
