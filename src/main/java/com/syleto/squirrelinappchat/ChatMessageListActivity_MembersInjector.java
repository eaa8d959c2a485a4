/*
 * Fills the injectable fields of a ChatMessageListActivity: the base-class Navigator through
 * BaseActivity_MembersInjector and the activity's own ChatMessagesAdapter.
 */
package com.syleto.squirrelinappchat;

import com.syleto.squirrel.common.navigation.Navigator;
import com.syleto.squirrelinappchat.recyclerview.ChatMessagesAdapter;

import base.app.ui.core.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMessageListActivity_MembersInjector implements MembersInjector<ChatMessageListActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ChatMessagesAdapter> adapterProvider;

  public ChatMessageListActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ChatMessagesAdapter> adapterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ChatMessageListActivity> create(Provider<Navigator> navigatorProvider,
      Provider<ChatMessagesAdapter> adapterProvider) {
    return new ChatMessageListActivity_MembersInjector(navigatorProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ChatMessageListActivity instance) {
    // The base navigator is set before the adapter. Each injectMembers call pulls exactly one
    // value from each provider.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Assigns the field directly, so adapter must not be private in ChatMessageListActivity. Because
   * the method is static, it can also be called with an adapter built by hand.
   */
  public static void injectAdapter(ChatMessageListActivity instance, ChatMessagesAdapter adapter) {
    instance.adapter = adapter;
  }
}
