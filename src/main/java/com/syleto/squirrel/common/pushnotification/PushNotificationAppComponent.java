/*
 * Declares the injection targets for the push notification handlers and the push manager. Finder
 * casts the component held for the application context to this interface, so that component must
 * implement it.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Context;

import com.syleto.squirrel.common.ComponentProvider;

public interface PushNotificationAppComponent {

  void inject(PushNotificationChatMessage pushNotificationChatMessage);

  void inject(SquirrelPushManager pushManager);

  void inject(PushNotificationFreeForm handler);

  void inject(PushNotificationSingleLanriNo handler);

  class Finder {

    public static PushNotificationAppComponent obtain(Context context) {
      return (PushNotificationAppComponent) ComponentProvider.getComponent(context.getApplicationContext());
    }
  }
}
