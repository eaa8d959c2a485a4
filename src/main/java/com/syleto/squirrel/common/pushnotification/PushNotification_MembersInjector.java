/*
 * Injects the launcher intent into any PushNotification, whatever message type T it carries, as
 * long as T is both Parcelable and a PushNotificationMessage. The static injectLauncherIntent
 * writes the field directly and is reused by the subclass injectors, so launcherIntent must stay
 * reachable from this package.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Intent;
import android.os.Parcelable;

import com.syleto.squirrel.common.pushnotification.model.PushNotificationMessage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotification_MembersInjector<T extends Parcelable & PushNotificationMessage> implements MembersInjector<PushNotification<T>> {
  private final Provider<Intent> launcherIntentProvider;

  public PushNotification_MembersInjector(Provider<Intent> launcherIntentProvider) {
    this.launcherIntentProvider = launcherIntentProvider;
  }

  public static <T extends Parcelable & PushNotificationMessage> MembersInjector<PushNotification<T>> create(
      Provider<Intent> launcherIntentProvider) {
    return new PushNotification_MembersInjector<>(launcherIntentProvider);
  }

  public static <T extends Parcelable & PushNotificationMessage> void injectLauncherIntent(
      PushNotification<T> instance, Intent launcherIntent) {
    instance.launcherIntent = launcherIntent;
  }

  public void injectMembers(Object instance) {
    // The cast is unchecked because T is erased, so at runtime only the PushNotification part of
    // the type is checked.
    injectMembers((PushNotification<T>)instance);
  }

  public void injectMembers(PushNotification<T> instance) {
    injectLauncherIntent(instance, launcherIntentProvider.get());
  }
}
