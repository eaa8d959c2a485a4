/*
 * Fills the injectable fields of a ChatConversationListActivity from two providers: a Navigator
 * for the base class and the activity's own ChatNavigator.
 */
package com.syleto.squirrelinappchat;

import com.syleto.squirrel.common.navigation.Navigator;
import com.syleto.squirrelinappchat.navigator.ChatNavigator;

import base.app.ui.core.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatConversationListActivity_MembersInjector implements MembersInjector<ChatConversationListActivity> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Supplies the ChatNavigator for the static injectNavigator below. navigatorProvider feeds the
   * base-class injector instead.
   */
  private final Provider<ChatNavigator> navigatorProvider2;

  public ChatConversationListActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ChatNavigator> navigatorProvider2) {
    this.navigatorProvider = navigatorProvider;
    this.navigatorProvider2 = navigatorProvider2;
  }

  public static MembersInjector<ChatConversationListActivity> create(
      Provider<Navigator> navigatorProvider, Provider<ChatNavigator> navigatorProvider2) {
    return new ChatConversationListActivity_MembersInjector(navigatorProvider, navigatorProvider2);
  }

  @Override
  public void injectMembers(ChatConversationListActivity instance) {
    // The base-class navigator is set first, then the subclass field. Each injectMembers call
    // invokes get once on each provider.
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectNavigator(instance, navigatorProvider2.get());
  }

  /**
   * Writes the field directly, so navigator must not be private in ChatConversationListActivity.
   */
  public static void injectNavigator(ChatConversationListActivity instance, ChatNavigator navigator) {
    instance.navigator = navigator;
  }
}
