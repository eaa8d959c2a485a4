/*
 * Supplies the GetChannelItems binding. Each get() resolves a ChatProviderManager and passes it to
 * the static providesCheckChannelItemsUpdate, which calls the module method of that name and wraps
 * its result in Preconditions.d. No value is cached, so repeated get() calls reach the module each
 * time, and any sharing of the manager rests on its own provider.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatProviderManager;
import com.syleto.squirrelinappchat.interactor.GetChannelItems;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvidesCheckChannelItemsUpdateFactory implements Factory<GetChannelItems> {
  private final ChatInternalModule module;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatInternalModule_ProvidesCheckChannelItemsUpdateFactory(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.module = module;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public GetChannelItems get() {
    return providesCheckChannelItemsUpdate(module, chatProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvidesCheckChannelItemsUpdateFactory create(
      ChatInternalModule module, Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatInternalModule_ProvidesCheckChannelItemsUpdateFactory(module, chatProviderManagerProvider);
  }

  /**
   * Public and static, so the module method can be reached with an already resolved manager,
   * without going through the provider.
   */
  public static GetChannelItems providesCheckChannelItemsUpdate(ChatInternalModule instance,
      ChatProviderManager chatProviderManager) {
    return Preconditions.d(instance.providesCheckChannelItemsUpdate(chatProviderManager));
  }
}
