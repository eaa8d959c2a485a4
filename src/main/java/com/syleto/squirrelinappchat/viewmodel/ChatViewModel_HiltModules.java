/*
 * Pairs a ViewModel binding for ChatViewModel in BindsModule with KeyModule, which returns its
 * fully qualified class name as the key.
 */
package com.syleto.squirrelinappchat.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChatViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.syleto.squirrelinappchat.viewmodel.ChatViewModel";
    }
  }
}
