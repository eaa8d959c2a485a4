/*
 * Fills a chat message push notification through Dagger's MembersInjector contract. Two providers
 * are held, and each injection takes one value from each. The launcher intent is set first through
 * the shared PushNotification helper, and then the chat message state is set through the setter
 * helper.
 */
package com.syleto.squirrel.common.pushnotification;

import android.content.Intent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationChatMessage_MembersInjector implements MembersInjector<PushNotificationChatMessage> {
  private final Provider<Intent> launcherIntentProvider;

  private final Provider<PushNotificationChatMessageState> chatMessageStateProvider;

  public PushNotificationChatMessage_MembersInjector(
      Provider<Intent> launcherIntentProvider,
      Provider<PushNotificationChatMessageState> chatMessageStateProvider) {
    this.launcherIntentProvider = launcherIntentProvider;
    this.chatMessageStateProvider = chatMessageStateProvider;
  }

  public static MembersInjector<PushNotificationChatMessage> create(
      Provider<Intent> launcherIntentProvider,
      Provider<PushNotificationChatMessageState> chatMessageStateProvider) {
    return new PushNotificationChatMessage_MembersInjector(launcherIntentProvider, chatMessageStateProvider);
  }

  /**
   * Sets the property through its setter, as the Kotlin class keeps its backing field private.
   */
  public static void injectChatMessageState(PushNotificationChatMessage instance, PushNotificationChatMessageState chatMessageState) {
    instance.setChatMessageState(chatMessageState);
  }

  public void injectMembers(Object instance) {
    // This is the untyped entry point, and an instance of any other type fails here with
    // ClassCastException.
    injectMembers((PushNotificationChatMessage)instance);
  }

  public void injectMembers(PushNotificationChatMessage instance) {
    // The launcher intent is a field of the PushNotification base, so the base injector's static
    // helper sets it, and the chat-specific state is set after it.
    PushNotification_MembersInjector.injectLauncherIntent(instance, launcherIntentProvider.get());
    injectChatMessageState(instance, chatMessageStateProvider.get());
  }
}
