/*
 * Supplies a MessageDisplay from AlerterModule.provideActivityAlerter for the activity and popup
 * listener, and throws a NullPointerException if the result is null.
 */
package app.di3;

import dagger.internal.Preconditions;
import android.app.Activity;

import androidx.core.os.MessageDisplay;
import app.popup.PopupMenuListener;

public final class MessageDisplayFactory {
  public static MessageDisplay provideMessageDisplay(Activity activity, PopupMenuListener popupMenuListener) {
    return Preconditions.checkNotNullFromProvides(AlerterModule.INSTANCE.provideActivityAlerter(activity, popupMenuListener));
  }
}
