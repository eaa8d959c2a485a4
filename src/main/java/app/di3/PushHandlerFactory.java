/*
 * Derives a PushNotificationEventSource from the SquirrelPushManager via PushNotificationModule;
 * Dagger's checkNotNull throws NullPointerException on null.
 */
package app.di3;

import app.network3.PushNotificationEventSource;

import com.syleto.squirrel.common.pushnotification.SquirrelPushManager;

import dagger.internal.Preconditions;

public final class PushHandlerFactory {

  public static PushNotificationEventSource provide(SquirrelPushManager pushManager) {
    return Preconditions.checkNotNull(PushNotificationModule.INSTANCE.providePushNotificationEventListener(pushManager));
  }

}
