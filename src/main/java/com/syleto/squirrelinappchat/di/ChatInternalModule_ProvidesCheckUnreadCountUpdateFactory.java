/*
 * Supplies the GetUnreadMessagesCount binding from a single ChatProviderManager. get() resolves
 * the manager, then the static providesCheckUnreadCountUpdate calls the module method with it and
 * passes the result through Preconditions.d. The factory holds only the module and the provider,
 * so every get() produces its value anew from the module.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatProviderManager;
import com.syleto.squirrelinappchat.interactor.GetUnreadMessagesCount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvidesCheckUnreadCountUpdateFactory implements Factory<GetUnreadMessagesCount> {
  private final ChatInternalModule module;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatInternalModule_ProvidesCheckUnreadCountUpdateFactory(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.module = module;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public GetUnreadMessagesCount get() {
    // The manager is fetched from its provider on every call, before the module method runs.
    return providesCheckUnreadCountUpdate(module, chatProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvidesCheckUnreadCountUpdateFactory create(
      ChatInternalModule module, Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatInternalModule_ProvidesCheckUnreadCountUpdateFactory(module, chatProviderManagerProvider);
  }

  public static GetUnreadMessagesCount providesCheckUnreadCountUpdate(ChatInternalModule instance,
      ChatProviderManager chatProviderManager) {
    return Preconditions.d(instance.providesCheckUnreadCountUpdate(chatProviderManager));
  }
}
