/*
 * Supplies the GetChannelItem binding. get() resolves a ChatProviderManager and passes it to the
 * static providesGetChannelItem, which asks the module for the value and runs it through
 * Preconditions.d. The factory caches nothing, so each get() results in a new module call.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatProviderManager;
import com.syleto.squirrelinappchat.interactor.GetChannelItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvidesGetChannelItemFactory implements Factory<GetChannelItem> {
  private final ChatInternalModule module;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatInternalModule_ProvidesGetChannelItemFactory(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.module = module;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public GetChannelItem get() {
    return providesGetChannelItem(module, chatProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvidesGetChannelItemFactory create(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatInternalModule_ProvidesGetChannelItemFactory(module, chatProviderManagerProvider);
  }

  /**
   * Takes the module and a resolved manager directly, so it works without any Provider.
   */
  public static GetChannelItem providesGetChannelItem(ChatInternalModule instance,
      ChatProviderManager chatProviderManager) {
    return Preconditions.d(instance.providesGetChannelItem(chatProviderManager));
  }
}
