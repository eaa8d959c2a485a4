/*
 * Creates ChatMessageListPresenter objects for Dagger from four stored providers. Each get() asks
 * every provider for a value and hands the four values to newInstance, which calls the presenter
 * constructor. Each call therefore builds a new presenter, while whether its dependencies are
 * shared depends on the providers.
 */
package com.syleto.squirrelinappchat.presenter;

import android.content.Context;

import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;
import com.syleto.squirrelinappchat.navigator.ChatNavigator;
import com.syleto.squirrelinappchat.provider.ChatProviderManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatMessageListPresenter_Factory implements Factory<ChatMessageListPresenter> {
  private final Provider<ChatNavigator> navigatorProvider;

  private final Provider<ChatProviderManager> chatProviderManagerProvider;

  private final Provider<PushNotificationChatMessageState> pushNotificationChatMessageStateProvider;

  private final Provider<Context> contextProvider;

  public ChatMessageListPresenter_Factory(
      Provider<ChatNavigator> navigatorProvider,
      Provider<ChatProviderManager> chatProviderManagerProvider,
      Provider<PushNotificationChatMessageState> pushNotificationChatMessageStateProvider,
      Provider<Context> contextProvider) {
    // Providers are only stored here; none is queried until get(), so building the factory
    // resolves no dependency.
    this.navigatorProvider = navigatorProvider;
    this.chatProviderManagerProvider = chatProviderManagerProvider;
    this.pushNotificationChatMessageStateProvider = pushNotificationChatMessageStateProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatMessageListPresenter get() {
    // Providers are read in constructor order (navigator, provider manager, push state, context).
    // The four parameter types all differ, so a swapped argument would not compile.
    return newInstance(navigatorProvider.get(), chatProviderManagerProvider.get(), pushNotificationChatMessageStateProvider.get(), contextProvider.get());
  }

  /**
   * Same as the constructor; it exists so callers can obtain the factory through a static method.
   */
  public static ChatMessageListPresenter_Factory create(
      Provider<ChatNavigator> navigatorProvider,
      Provider<ChatProviderManager> chatProviderManagerProvider,
      Provider<PushNotificationChatMessageState> pushNotificationChatMessageStateProvider,
      Provider<Context> contextProvider) {
    return new ChatMessageListPresenter_Factory(navigatorProvider, chatProviderManagerProvider, pushNotificationChatMessageStateProvider, contextProvider);
  }

  /**
   * Static, so a caller that already holds the four dependencies can build a presenter without
   * providers. get() also comes through here, keeping construction in one place.
   */
  public static ChatMessageListPresenter newInstance(ChatNavigator navigator,
      ChatProviderManager chatProviderManager,
      PushNotificationChatMessageState pushNotificationChatMessageState,
      Context context) {
    return new ChatMessageListPresenter(navigator, chatProviderManager, pushNotificationChatMessageState, context);
  }
}
