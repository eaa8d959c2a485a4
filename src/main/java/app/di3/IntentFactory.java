/*
 * Builds the bottom-bar Intent for a Context via PushNotificationModule, rejecting a null result.
 */
package app.di3;

import android.content.Context;
import android.content.Intent;

import dagger.internal.Preconditions;

public final class IntentFactory {

  public static Intent provide(Context context) {
    return Preconditions.checkNotNull(PushNotificationModule.INSTANCE.createBottomBarIntent(context));
  }

}
