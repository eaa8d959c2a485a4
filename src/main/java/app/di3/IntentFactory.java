package app.di3;

import android.content.Context;
import android.content.Intent;

import provision.Preconditions;
import provision.Provider2;

public final class IntentFactory implements Provider2<Intent> {

  public static Intent provide(Context context) {
    // Each call asks the module for an Intent for this context; null is rejected.
    return Preconditions.checkNotNull(PushNotificationModule.INSTANCE.createBottomBarIntent(context));
  }

}
