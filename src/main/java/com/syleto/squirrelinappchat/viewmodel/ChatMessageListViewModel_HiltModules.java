/*
 * Holds two module types for ChatMessageListViewModel. BindsModule exposes it as a ViewModel, and
 * KeyModule returns its fully qualified class name as a lookup key.
 */
package com.syleto.squirrelinappchat.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChatMessageListViewModel_HiltModules {
  private ChatMessageListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChatMessageListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.syleto.squirrelinappchat.viewmodel.ChatMessageListViewModel";
    }
  }
}
