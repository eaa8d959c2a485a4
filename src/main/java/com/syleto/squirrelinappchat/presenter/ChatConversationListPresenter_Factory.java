/*
 * Supplies ChatConversationListPresenter objects to the dependency-injection framework in the same
 * way as the chat activity factory. The providers are stored at construction, and each get() pulls
 * a navigator and a chat provider manager from them and passes both, in that order, to the
 * presenter's constructor through newInstance.
 */
package com.syleto.squirrelinappchat.presenter;

import com.syleto.squirrelinappchat.navigator.ChatNavigator;
import com.syleto.squirrelinappchat.provider.ChatProviderManager;

import e.c.Factory;

import h.a.Provider;

public final class ChatConversationListPresenter_Factory
    implements Factory<ChatConversationListPresenter> {
  private final Provider<ChatNavigator> navigatorProvider;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatConversationListPresenter_Factory(
      Provider<ChatNavigator> navigatorProvider,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public ChatConversationListPresenter get() {
    // Each call reads both providers again and makes a separate presenter, so nothing is shared
    // between calls by this factory.
    return newInstance(
        navigatorProvider.get(), chatProviderManagerProvider.get());
  }

  public static ChatConversationListPresenter_Factory create(
      Provider<ChatNavigator> navigatorProvider,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatConversationListPresenter_Factory(navigatorProvider, chatProviderManagerProvider);
  }

  public static ChatConversationListPresenter newInstance(
      ChatNavigator navigator, ChatProviderManager chatProviderManager) {
    // The argument order must match the presenter constructor: navigator first, then chat provider
    // manager.
    return new ChatConversationListPresenter(navigator, chatProviderManager);
  }
}
