/*
 * Supplies the ChatProviderManager binding from four dependencies. get() resolves the
 * StreamChatHelper, ChatRepository and UserProviderManager at once, but wraps the ChatNetProvider
 * provider in DoubleCheck.lazy. That dependency is built only when the manager first calls get()
 * on the Lazy, and the same value is returned afterwards. The static provideChatProviderManager
 * forwards to the module and passes the result through Preconditions.d.
 */
package com.syleto.squirrelinappchat.di;

import com.syleto.squirrel.common.chat.ChatNetProvider;
import com.syleto.squirrel.common.chat.ChatProviderManager;
import com.syleto.squirrel.common.user.UserProviderManager;
import com.syleto.squirrelinappchat.repository.ChatRepository;
import com.syleto.squirrelinappchat.stream.StreamChatHelper;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatInternalModule_ProvideChatProviderManagerFactory implements Factory<ChatProviderManager> {
  private final ChatInternalModule module;

  private final Provider<StreamChatHelper> chatStreamHelperProvider;

  /**
   * This is held as a plain Provider, and the Lazy wrapper is made inside get() once per call, so
   * each manager built gets its own memoized ChatNetProvider.
   */
  private final Provider<ChatNetProvider> chatNetProviderLazyProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<UserProviderManager> userProviderManagerProvider;

  public ChatInternalModule_ProvideChatProviderManagerFactory(ChatInternalModule module,
      Provider<StreamChatHelper> chatStreamHelperProvider,
      Provider<ChatNetProvider> chatNetProviderLazyProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserProviderManager> userProviderManagerProvider) {
    this.module = module;
    this.chatStreamHelperProvider = chatStreamHelperProvider;
    this.chatNetProviderLazyProvider = chatNetProviderLazyProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.userProviderManagerProvider = userProviderManagerProvider;
  }

  @Override
  public ChatProviderManager get() {
    // The argument order must match the module method: helper, lazy net provider, repository, user
    // manager. The three eager providers are resolved here, left to right.
    return provideChatProviderManager(module, chatStreamHelperProvider.get(), DoubleCheck.lazy(chatNetProviderLazyProvider), chatRepositoryProvider.get(), userProviderManagerProvider.get());
  }

  public static ChatInternalModule_ProvideChatProviderManagerFactory create(
      ChatInternalModule module, Provider<StreamChatHelper> chatStreamHelperProvider,
      Provider<ChatNetProvider> chatNetProviderLazyProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserProviderManager> userProviderManagerProvider) {
    return new ChatInternalModule_ProvideChatProviderManagerFactory(module, chatStreamHelperProvider, chatNetProviderLazyProvider, chatRepositoryProvider, userProviderManagerProvider);
  }

  public static ChatProviderManager provideChatProviderManager(ChatInternalModule instance,
      StreamChatHelper chatStreamHelper, Lazy<ChatNetProvider> chatNetProviderLazy,
      ChatRepository chatRepository, UserProviderManager userProviderManager) {
    return Preconditions.d(instance.provideChatProviderManager(chatStreamHelper, chatNetProviderLazy, chatRepository, userProviderManager));
  }
}
