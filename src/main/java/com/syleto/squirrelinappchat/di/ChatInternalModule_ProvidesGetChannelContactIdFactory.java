/*
 * Supplies the GetChannelContactId binding. Each get() takes a ChatProviderManager from its
 * provider and hands it, with the module, to the static providesGetChannelContactId, which calls
 * the module method and wraps the result in Preconditions.d. Because nothing is stored between
 * calls, two get() calls each reach the module separately.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatProviderManager;
import com.syleto.squirrelinappchat.interactor.GetChannelContactId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvidesGetChannelContactIdFactory implements Factory<GetChannelContactId> {
  private final ChatInternalModule module;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatInternalModule_ProvidesGetChannelContactIdFactory(ChatInternalModule module,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.module = module;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public GetChannelContactId get() {
    return providesGetChannelContactId(module, chatProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvidesGetChannelContactIdFactory create(
      ChatInternalModule module, Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatInternalModule_ProvidesGetChannelContactIdFactory(module, chatProviderManagerProvider);
  }

  /**
   * Callers that skip the factory must supply the module instance and a resolved manager
   * themselves, because this method reads no provider.
   */
  public static GetChannelContactId providesGetChannelContactId(ChatInternalModule instance,
      ChatProviderManager chatProviderManager) {
    return Preconditions.d(instance.providesGetChannelContactId(chatProviderManager));
  }
}
