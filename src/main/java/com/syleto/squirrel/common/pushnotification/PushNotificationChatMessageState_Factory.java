/*
 * Supplies a new PushNotificationChatMessageState on each get() call. All callers of create()
 * share one factory instance, which the holder class builds the first time create() is called.
 */
package com.syleto.squirrel.common.pushnotification;

import dagger.internal.Factory;

public final class PushNotificationChatMessageState_Factory
    implements Factory<PushNotificationChatMessageState> {
  @Override
  public PushNotificationChatMessageState get() {
    return newInstance();
  }

  public static PushNotificationChatMessageState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationChatMessageState newInstance() {
    return new PushNotificationChatMessageState();
  }

  private static final class InstanceHolder {
    static final PushNotificationChatMessageState_Factory INSTANCE =
        new PushNotificationChatMessageState_Factory();
  }
}
