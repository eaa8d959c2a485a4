/*
 * Injects a SingleLanriNo push notification. It needs only the launcher intent inherited from
 * PushNotification, so each call takes one value from the provider and passes it to the base
 * injector's static helper.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Intent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationSingleLanriNo_MembersInjector implements MembersInjector<PushNotificationSingleLanriNo> {
  private final Provider<Intent> launcherIntentProvider;

  public PushNotificationSingleLanriNo_MembersInjector(
      Provider<Intent> launcherIntentProvider) {
    this.launcherIntentProvider = launcherIntentProvider;
  }

  public static MembersInjector<PushNotificationSingleLanriNo> create(
      Provider<Intent> launcherIntentProvider) {
    return new PushNotificationSingleLanriNo_MembersInjector(launcherIntentProvider);
  }

  public void injectMembers(Object instance) {
    // Casts and delegates, so an instance of any other type throws ClassCastException here.
    injectMembers((PushNotificationSingleLanriNo)instance);
  }

  public void injectMembers(PushNotificationSingleLanriNo instance) {
    PushNotification_MembersInjector.injectLauncherIntent(instance, launcherIntentProvider.get());
  }
}
