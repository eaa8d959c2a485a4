/*
 * Injection entry point that Hilt_ChatConversationListActivity.inject casts the component to.
 */
package com.syleto.squirrelinappchat;

public interface ChatConversationListActivity_GeneratedInjector {
  void injectChatConversationListActivity(ChatConversationListActivity chatConversationListActivity);
}
