/*
 * Injects a free-form push notification. Its only dependency is the launcher intent it inherits
 * from PushNotification, so each call takes a value from the provider and passes it to the base
 * injector's static helper.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Intent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationFreeForm_MembersInjector implements MembersInjector<PushNotificationFreeForm> {
  private final Provider<Intent> launcherIntentProvider;

  public PushNotificationFreeForm_MembersInjector(Provider<Intent> launcherIntentProvider) {
    this.launcherIntentProvider = launcherIntentProvider;
  }

  public static MembersInjector<PushNotificationFreeForm> create(
      Provider<Intent> launcherIntentProvider) {
    return new PushNotificationFreeForm_MembersInjector(launcherIntentProvider);
  }

  public void injectMembers(Object instance) {
    // Casts and delegates, so passing an instance of any other type throws ClassCastException.
    injectMembers((PushNotificationFreeForm)instance);
  }

  public void injectMembers(PushNotificationFreeForm instance) {
    PushNotification_MembersInjector.injectLauncherIntent(instance, launcherIntentProvider.get());
  }
}
