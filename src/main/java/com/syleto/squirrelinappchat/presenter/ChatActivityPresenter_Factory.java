/*
 * Supplies ChatActivityPresenter objects to the dependency-injection framework. The factory keeps
 * the two providers it was built with, and each get() call takes a navigator and a chat provider
 * manager from them and hands both to newInstance, which runs the presenter's constructor.
 */
package com.syleto.squirrelinappchat.presenter;

import com.syleto.squirrelinappchat.navigator.ChatNavigator;
import com.syleto.squirrelinappchat.provider.ChatProviderManager;

import e.c.Factory;

import h.a.Provider;

public final class ChatActivityPresenter_Factory implements Factory<ChatActivityPresenter> {
  private final Provider<ChatNavigator> navigatorProvider;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  public ChatActivityPresenter_Factory(
      Provider<ChatNavigator> navigatorProvider,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
  }

  @Override
  public ChatActivityPresenter get() {
    // The providers are read here rather than in the constructor, so every get() builds a new
    // presenter from whatever the providers return at that moment.
    return newInstance(navigatorProvider.get(), chatProviderManagerProvider.get());
  }

  public static ChatActivityPresenter_Factory create(
      Provider<ChatNavigator> navigatorProvider,
      Provider<ChatProviderManager> chatProviderManagerProvider) {
    return new ChatActivityPresenter_Factory(navigatorProvider, chatProviderManagerProvider);
  }

  public static ChatActivityPresenter newInstance(
      ChatNavigator navigator, ChatProviderManager chatProviderManager) {
    return new ChatActivityPresenter(navigator, chatProviderManager);
  }
}
