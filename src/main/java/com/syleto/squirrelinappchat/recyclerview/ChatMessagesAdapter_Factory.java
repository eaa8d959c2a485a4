/*
 * Builds ChatMessagesAdapter instances for Dagger from a Context provider and a presenter
 * provider.
 */
package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;

import com.syleto.squirrelinappchat.presenter.ChatMessageListPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatMessagesAdapter_Factory implements Factory<ChatMessagesAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatMessageListPresenter> presenterProvider;

  public ChatMessagesAdapter_Factory(Provider<Context> contextProvider,
      Provider<ChatMessageListPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ChatMessagesAdapter get() {
    // Both providers are asked on every call, so each get returns a new adapter. Whether the
    // Context and presenter are shared depends on how those providers are scoped.
    return newInstance(contextProvider.get(), presenterProvider.get());
  }

  public static ChatMessagesAdapter_Factory create(Provider<Context> contextProvider,
      Provider<ChatMessageListPresenter> presenterProvider) {
    return new ChatMessagesAdapter_Factory(contextProvider, presenterProvider);
  }

  /**
   * Builds the adapter directly from two dependencies that are already resolved, with no providers
   * involved.
   */
  public static ChatMessagesAdapter newInstance(Context context, ChatMessageListPresenter presenter) {
    return new ChatMessagesAdapter(context, presenter);
  }
}
