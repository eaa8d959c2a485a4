/*
 * Factory for ChatViewModel, which takes no dependencies. create() hands out one shared factory
 * from a holder class, while get() still constructs a new view model on each call.
 */
package com.syleto.squirrelinappchat.viewmodel;

import dagger.internal.Factory;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  @Override
  public ChatViewModel get() {
    return newInstance();
  }

  public static ChatViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatViewModel newInstance() {
    return new ChatViewModel();
  }

  private static final class InstanceHolder {
    private static final ChatViewModel_Factory INSTANCE = new ChatViewModel_Factory();
  }
}
