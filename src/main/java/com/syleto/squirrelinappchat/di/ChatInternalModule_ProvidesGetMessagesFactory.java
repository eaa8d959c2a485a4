/*
 * Supplies the GetMessages binding. Each get() resolves a ChatProviderManager and forwards it,
 * with the module, to the static providesGetMessages, which calls the module method and wraps the
 * result in Preconditions.d. No instance is retained, so repeated get() calls reach the module
 * every time.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatProviderManager;
import com.syleto.squirrelinappchat.interactor.GetMessages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvidesGetMessagesFactory implements Factory<GetMessages> {
  private final ChatInternalModule module;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatInternalModule_ProvidesGetMessagesFactory(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.module = module;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public GetMessages get() {
    return providesGetMessages(module, chatProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvidesGetMessagesFactory create(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatInternalModule_ProvidesGetMessagesFactory(module, chatProviderManagerProvider);
  }

  /**
   * Static and provider-free: the caller supplies both the module and the manager already
   * resolved.
   */
  public static GetMessages providesGetMessages(ChatInternalModule instance,
      ChatProviderManager chatProviderManager) {
    return Preconditions.d(instance.providesGetMessages(chatProviderManager));
  }
}
