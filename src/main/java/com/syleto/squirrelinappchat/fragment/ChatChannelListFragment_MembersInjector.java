/*
 * Fills the injectable members of a ChatChannelListFragment from two providers. The navigator is
 * handed to FragmentInjector.injectNavigator, and the adapter is written straight into the
 * fragment's adapter field.
 */
package com.syleto.squirrelinappchat.fragment;

import com.syleto.squirrel.common.navigation.Navigator;
import com.syleto.squirrelinappchat.recyclerview.ChatChannelAdapter;

import core.app.base.ui.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatChannelListFragment_MembersInjector implements MembersInjector<ChatChannelListFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ChatChannelAdapter> adapterProvider;

  public ChatChannelListFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ChatChannelAdapter> adapterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ChatChannelListFragment> create(Provider<Navigator> navigatorProvider,
      Provider<ChatChannelAdapter> adapterProvider) {
    return new ChatChannelListFragment_MembersInjector(navigatorProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ChatChannelListFragment instance) {
    // The navigator is set first, then the adapter. Each provider is asked again on every
    // injectMembers call.
    FragmentInjector.injectNavigator(instance, navigatorProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * The write goes straight to the field, so the fragment's adapter member must be visible from
   * this package; no provider is needed for this call.
   */
  public static void injectAdapter(ChatChannelListFragment instance, ChatChannelAdapter adapter) {
    instance.adapter = adapter;
  }
}
