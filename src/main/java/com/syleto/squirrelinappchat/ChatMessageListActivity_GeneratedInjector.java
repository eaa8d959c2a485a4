/*
 * Injection entry point that Hilt_ChatMessageListActivity.inject casts the component to.
 */
package com.syleto.squirrelinappchat;

public interface ChatMessageListActivity_GeneratedInjector {
  void injectChatMessageListActivity(ChatMessageListActivity chatMessageListActivity);
}
