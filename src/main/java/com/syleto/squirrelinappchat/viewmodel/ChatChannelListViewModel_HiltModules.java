/*
 * Holds two module types for ChatChannelListViewModel. BindsModule exposes it as a ViewModel, and
 * KeyModule returns its fully qualified class name as a lookup key.
 */
package com.syleto.squirrelinappchat.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChatChannelListViewModel_HiltModules {
  private ChatChannelListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChatChannelListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.syleto.squirrelinappchat.viewmodel.ChatChannelListViewModel";
    }
  }
}
