/*
 * Builds ChatNavigator objects from a Context provider: get() resolves the context on each call,
 * and newInstance creates a new navigator every time, with no caching here.
 */
package com.syleto.squirrelinappchat.navigator;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatNavigator_Factory implements Factory<ChatNavigator> {
  private final Provider<Context> contextProvider;

  public ChatNavigator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatNavigator get() {
    return newInstance(contextProvider.get());
  }

  public static ChatNavigator_Factory create(Provider<Context> contextProvider) {
    return new ChatNavigator_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build a navigator without any provider.
   */
  public static ChatNavigator newInstance(Context context) {
    return new ChatNavigator(context);
  }
}
