/*
 * Supplies the ChatNetProvider binding from two other bindings, the user token provider and the
 * ChatEdgeService. Each get() resolves both providers, then the static provideChatNetProvider runs
 * the module method and passes its result through Preconditions.d. Nothing is cached here, so
 * repeated calls reach the module each time. create and the constructor take the providers in the
 * same order that get() reads them.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.base.data.usertoken.UserTokenNetProvider;
import com.syleto.squirrel.common.chat.ChatEdgeService;
import com.syleto.squirrel.common.chat.ChatNetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvideChatNetProviderFactory implements Factory<ChatNetProvider> {
  private final ChatInternalModule module;

  private final Provider<UserTokenNetProvider> userTokenNetProvider;

  private final Provider<ChatEdgeService> chatEdgeServiceProvider;

  public ChatInternalModule_ProvideChatNetProviderFactory(ChatInternalModule module,
      Provider<UserTokenNetProvider> userTokenNetProvider,
      Provider<ChatEdgeService> chatEdgeServiceProvider) {
    this.module = module;
    this.userTokenNetProvider = userTokenNetProvider;
    this.chatEdgeServiceProvider = chatEdgeServiceProvider;
  }

  @Override
  public ChatNetProvider get() {
    // The argument order follows the module method: the UserTokenNetProvider first, then the
    // ChatEdgeService.
    return provideChatNetProvider(module, userTokenNetProvider.get(), chatEdgeServiceProvider.get());
  }

  public static ChatInternalModule_ProvideChatNetProviderFactory create(ChatInternalModule module,
      Provider<UserTokenNetProvider> userTokenNetProvider,
      Provider<ChatEdgeService> chatEdgeServiceProvider) {
    return new ChatInternalModule_ProvideChatNetProviderFactory(module, userTokenNetProvider, chatEdgeServiceProvider);
  }

  /**
   * Public and static, so code that already holds both dependencies can reach the module method
   * without building a factory.
   */
  public static ChatNetProvider provideChatNetProvider(ChatInternalModule instance,
      UserTokenNetProvider userTokenNetProvider, ChatEdgeService chatEdgeService) {
    return Preconditions.d(instance.provideChatNetProvider(userTokenNetProvider, chatEdgeService));
  }
}
