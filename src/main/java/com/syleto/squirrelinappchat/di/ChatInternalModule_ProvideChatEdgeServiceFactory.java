/*
 * Supplies the ChatEdgeService binding. Each get() resolves a Retrofit from its provider and
 * passes it, with the module, to the static provideChatEdgeService, which calls the module's
 * method and wraps the result in Preconditions.d. No instance is kept, so every get() asks the
 * module again.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatEdgeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatInternalModule_ProvideChatEdgeServiceFactory implements Factory<ChatEdgeService> {
  private final ChatInternalModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatInternalModule_ProvideChatEdgeServiceFactory(ChatInternalModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatEdgeService get() {
    return provideChatEdgeService(module, retrofitProvider.get());
  }

  public static ChatInternalModule_ProvideChatEdgeServiceFactory create(ChatInternalModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ChatInternalModule_ProvideChatEdgeServiceFactory(module, retrofitProvider);
  }

  public static ChatEdgeService provideChatEdgeService(ChatInternalModule instance,
      Retrofit retrofit) {
    return Preconditions.d(instance.provideChatEdgeService(retrofit));
  }
}
