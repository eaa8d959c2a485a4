/*
 * Supplies the PushNotificationChatMessageState binding, which needs no other bindings. get()
 * calls the static providePusNotifChatMessageState, which asks the module for a value and passes
 * it through Preconditions.d. Nothing is cached, so every get() calls the module method again.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatInternalModule_ProvidePusNotifChatMessageStateFactory implements Factory<PushNotificationChatMessageState> {
  private final ChatInternalModule module;

  public ChatInternalModule_ProvidePusNotifChatMessageStateFactory(ChatInternalModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationChatMessageState get() {
    return providePusNotifChatMessageState(module);
  }

  public static ChatInternalModule_ProvidePusNotifChatMessageStateFactory create(
      ChatInternalModule module) {
    return new ChatInternalModule_ProvidePusNotifChatMessageStateFactory(module);
  }

  public static PushNotificationChatMessageState providePusNotifChatMessageState(
      ChatInternalModule instance) {
    return Preconditions.d(instance.providePusNotifChatMessageState());
  }
}
