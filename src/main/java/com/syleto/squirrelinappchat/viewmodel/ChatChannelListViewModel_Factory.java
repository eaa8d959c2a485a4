/*
 * Creates ChatChannelListViewModel objects from three interactor providers: unread message count,
 * channel items and channel refresh. Nothing is resolved at construction. get() reads the three
 * providers in that order and hands the results to newInstance, which calls the view model
 * constructor.
 */
package com.syleto.squirrelinappchat.viewmodel;

import com.syleto.squirrelinappchat.interactor.GetChannelItems;
import com.syleto.squirrelinappchat.interactor.GetUnreadMessagesCount;
import com.syleto.squirrelinappchat.interactor.RefreshChannels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatChannelListViewModel_Factory implements Factory<ChatChannelListViewModel> {
  private final Provider<GetUnreadMessagesCount> getUnreadMessagesCountProvider;

  private final Provider<GetChannelItems> getChannelItemsProvider;

  private final Provider<RefreshChannels> refreshChannelsProvider;

  /**
   * Only stores the providers, so building the factory creates no interactor.
   */
  public ChatChannelListViewModel_Factory(
      Provider<GetUnreadMessagesCount> getUnreadMessagesCountProvider,
      Provider<GetChannelItems> getChannelItemsProvider,
      Provider<RefreshChannels> refreshChannelsProvider) {
    this.getUnreadMessagesCountProvider = getUnreadMessagesCountProvider;
    this.getChannelItemsProvider = getChannelItemsProvider;
    this.refreshChannelsProvider = refreshChannelsProvider;
  }

  @Override
  public ChatChannelListViewModel get() {
    // Each call builds a separate view model. Whether interactors are shared between view models
    // depends on what the providers return.
    return newInstance(getUnreadMessagesCountProvider.get(), getChannelItemsProvider.get(), refreshChannelsProvider.get());
  }

  public static ChatChannelListViewModel_Factory create(
      Provider<GetUnreadMessagesCount> getUnreadMessagesCountProvider,
      Provider<GetChannelItems> getChannelItemsProvider,
      Provider<RefreshChannels> refreshChannelsProvider) {
    // Static entry point equivalent to calling the constructor.
    return new ChatChannelListViewModel_Factory(getUnreadMessagesCountProvider, getChannelItemsProvider, refreshChannelsProvider);
  }

  public static ChatChannelListViewModel newInstance(GetUnreadMessagesCount getUnreadMessagesCount,
      GetChannelItems getChannelItems, RefreshChannels refreshChannels) {
    return new ChatChannelListViewModel(getUnreadMessagesCount, getChannelItems, refreshChannels);
  }
}
