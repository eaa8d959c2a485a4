/*
 * Creates ChatPusherProvider objects for Dagger. get() reads the pusher helper, message builder
 * and context providers, then passes the values to newInstance, which calls the constructor. Each
 * call builds a new provider object.
 */
package com.syleto.squirrelinappchat.provider;

import android.content.Context;

import com.syleto.squirrelinappchat.model.ChatMessageBuilder;
import com.syleto.squirrelinappchat.pusher.PusherHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPusherProvider_Factory implements Factory<ChatPusherProvider> {
  private final Provider<PusherHelper> pusherHelperProvider;

  private final Provider<ChatMessageBuilder> chatMessageBuilderProvider;

  private final Provider<Context> contextProvider;

  public ChatPusherProvider_Factory(Provider<PusherHelper> pusherHelperProvider,
      Provider<ChatMessageBuilder> chatMessageBuilderProvider,
      Provider<Context> contextProvider) {
    // Stored without being read, so no dependency is resolved before get().
    this.pusherHelperProvider = pusherHelperProvider;
    this.chatMessageBuilderProvider = chatMessageBuilderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatPusherProvider get() {
    // Arguments follow the constructor order: helper, builder, context.
    return newInstance(pusherHelperProvider.get(), chatMessageBuilderProvider.get(), contextProvider.get());
  }

  public static ChatPusherProvider_Factory create(Provider<PusherHelper> pusherHelperProvider,
      Provider<ChatMessageBuilder> chatMessageBuilderProvider,
      Provider<Context> contextProvider) {
    return new ChatPusherProvider_Factory(pusherHelperProvider, chatMessageBuilderProvider, contextProvider);
  }

  /**
   * Lets code build a ChatPusherProvider directly from values it already holds, with no providers.
   */
  public static ChatPusherProvider newInstance(PusherHelper pusherHelper,
      ChatMessageBuilder chatMessageBuilder, Context context) {
    return new ChatPusherProvider(pusherHelper, chatMessageBuilder, context);
  }
}
