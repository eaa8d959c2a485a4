package com.syleto.squirrelinappchat.fragment;

// Injection marker for Hilt fragment: com.syleto.squirrelinappchat.fragment.ChatChannelListFragment
public interface ChatChannelListFragment_GeneratedInjector {
  /**
   * Hilt's fragment component implements this interface; inject() casts the component to it.
   */
  void injectChatChannelListFragment(ChatChannelListFragment chatChannelListFragment);
}
