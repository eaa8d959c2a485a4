/*
 * Creates ChatMessageListViewModel objects from thirteen providers. These cover interactors for
 * messages, presence, sending, typing, user events, blocking, trip requests and channel data, plus
 * a push notification message state. The constructor and create() only store the providers. get()
 * resolves all thirteen in one fixed order and passes them to newInstance, which forwards them
 * unchanged to the view model constructor. Parameter order is the same in the constructor,
 * create(), get() and newInstance.
 */
package com.syleto.squirrelinappchat.viewmodel;

import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;
import com.syleto.squirrelinappchat.interactor.BlockUser;
import com.syleto.squirrelinappchat.interactor.GetChannelContactId;
import com.syleto.squirrelinappchat.interactor.GetChannelItem;
import com.syleto.squirrelinappchat.interactor.GetMessages;
import com.syleto.squirrelinappchat.interactor.GetMoreMessages;
import com.syleto.squirrelinappchat.interactor.GetTripRequest;
import com.syleto.squirrelinappchat.interactor.SendMessage;
import com.syleto.squirrelinappchat.interactor.SetUserIsTyping;
import com.syleto.squirrelinappchat.interactor.SubscribeUserEvents;
import com.syleto.squirrelinappchat.interactor.UnsubscribeFromUserEvent;
import com.syleto.squirrelinappchat.interactor.UpdateMessages;
import com.syleto.squirrelinappchat.interactor.UpdatePresence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatMessageListViewModel_Factory implements Factory<ChatMessageListViewModel> {
  /**
   * Providers are held unresolved, so dependencies are fetched only when a view model is
   * requested, and each request fetches them again.
   */
  private final Provider<UpdateMessages> updateMessagesProvider;

  private final Provider<UpdatePresence> updatePresenceProvider;

  private final Provider<GetMessages> getMessagesProvider;

  /**
   * Holds the GetMoreMessages provider under the fetchMore name; its value fills the fourth
   * constructor slot.
   */
  private final Provider<GetMoreMessages> fetchMoreMessagesProvider;

  private final Provider<SendMessage> sendMessageProvider;

  private final Provider<SubscribeUserEvents> subscribeUserEventsProvider;

  /**
   * Provider for UnsubscribeFromUserEvent, kept next to the SubscribeUserEvents provider, and both
   * values are passed side by side.
   */
  private final Provider<UnsubscribeFromUserEvent> unsubscribeUserEventsProvider;

  private final Provider<GetChannelContactId> getChannelContactIdProvider;

  /**
   * The only dependency here that does not come from the interactor package.
   */
  private final Provider<PushNotificationChatMessageState> pushNotificationChatMessageStateProvider;

  private final Provider<SetUserIsTyping> setUserIsTypingProvider;

  private final Provider<BlockUser> blockUserProvider;

  /**
   * The GetTripRequest and GetChannelItem providers come last and fill the final two constructor
   * slots.
   */
  private final Provider<GetTripRequest> getTripRequestProvider;

  private final Provider<GetChannelItem> getChannelItemProvider;

  /**
   * Takes the providers in the same order as newInstance, so each position lines up with its
   * constructor parameter. A null provider is not checked here and fails with a
   * NullPointerException only when get() calls it.
   */
  public ChatMessageListViewModel_Factory(Provider<UpdateMessages> updateMessagesProvider,
      Provider<UpdatePresence> updatePresenceProvider,
      Provider<GetMessages> getMessagesProvider, Provider<GetMoreMessages> fetchMoreMessagesProvider,
      Provider<SendMessage> sendMessageProvider,
      Provider<SubscribeUserEvents> subscribeUserEventsProvider,
      Provider<UnsubscribeFromUserEvent> unsubscribeUserEventsProvider,
      Provider<GetChannelContactId> getChannelContactIdProvider,
      Provider<PushNotificationChatMessageState> pushNotificationChatMessageStateProvider,
      Provider<SetUserIsTyping> setUserIsTypingProvider, Provider<BlockUser> blockUserProvider,
      Provider<GetTripRequest> getTripRequestProvider,
      Provider<GetChannelItem> getChannelItemProvider) {
    this.updateMessagesProvider = updateMessagesProvider;
    this.updatePresenceProvider = updatePresenceProvider;
    this.getMessagesProvider = getMessagesProvider;
    this.fetchMoreMessagesProvider = fetchMoreMessagesProvider;
    this.sendMessageProvider = sendMessageProvider;
    this.subscribeUserEventsProvider = subscribeUserEventsProvider;
    this.unsubscribeUserEventsProvider = unsubscribeUserEventsProvider;
    this.getChannelContactIdProvider = getChannelContactIdProvider;
    this.pushNotificationChatMessageStateProvider = pushNotificationChatMessageStateProvider;
    this.setUserIsTypingProvider = setUserIsTypingProvider;
    this.blockUserProvider = blockUserProvider;
    this.getTripRequestProvider = getTripRequestProvider;
    this.getChannelItemProvider = getChannelItemProvider;
  }

  @Override
  public ChatMessageListViewModel get() {
    // Java evaluates the arguments left to right. If one provider throws, those after it are never
    // asked for a value and no view model is made.
    return newInstance(updateMessagesProvider.get(), updatePresenceProvider.get(), getMessagesProvider.get(), fetchMoreMessagesProvider.get(), sendMessageProvider.get(), subscribeUserEventsProvider.get(), unsubscribeUserEventsProvider.get(), getChannelContactIdProvider.get(), pushNotificationChatMessageStateProvider.get(), setUserIsTypingProvider.get(), blockUserProvider.get(), getTripRequestProvider.get(), getChannelItemProvider.get());
  }

  /**
   * Static form of the constructor, for callers that build the factory from its providers.
   */
  public static ChatMessageListViewModel_Factory create(
      Provider<UpdateMessages> updateMessagesProvider,
      Provider<UpdatePresence> updatePresenceProvider,
      Provider<GetMessages> getMessagesProvider, Provider<GetMoreMessages> fetchMoreMessagesProvider,
      Provider<SendMessage> sendMessageProvider,
      Provider<SubscribeUserEvents> subscribeUserEventsProvider,
      Provider<UnsubscribeFromUserEvent> unsubscribeUserEventsProvider,
      Provider<GetChannelContactId> getChannelContactIdProvider,
      Provider<PushNotificationChatMessageState> pushNotificationChatMessageStateProvider,
      Provider<SetUserIsTyping> setUserIsTypingProvider, Provider<BlockUser> blockUserProvider,
      Provider<GetTripRequest> getTripRequestProvider,
      Provider<GetChannelItem> getChannelItemProvider) {
    return new ChatMessageListViewModel_Factory(updateMessagesProvider, updatePresenceProvider, getMessagesProvider, fetchMoreMessagesProvider, sendMessageProvider, subscribeUserEventsProvider, unsubscribeUserEventsProvider, getChannelContactIdProvider, pushNotificationChatMessageStateProvider, setUserIsTypingProvider, blockUserProvider, getTripRequestProvider, getChannelItemProvider);
  }

  /**
   * Builds the view model from values that are already resolved, bypassing the providers. Each
   * call makes a new ChatMessageListViewModel.
   */
  public static ChatMessageListViewModel newInstance(UpdateMessages updateMessages,
      UpdatePresence updatePresence, GetMessages getMessages, GetMoreMessages fetchMoreMessages,
      SendMessage sendMessage, SubscribeUserEvents subscribeUserEvents,
      UnsubscribeFromUserEvent unsubscribeUserEvents, GetChannelContactId getChannelContactId,
      PushNotificationChatMessageState pushNotificationChatMessageState,
      SetUserIsTyping setUserIsTyping, BlockUser blockUser, GetTripRequest getTripRequest,
      GetChannelItem getChannelItem) {
    return new ChatMessageListViewModel(updateMessages, updatePresence, getMessages, fetchMoreMessages, sendMessage, subscribeUserEvents, unsubscribeUserEvents, getChannelContactId, pushNotificationChatMessageState, setUserIsTyping, blockUser, getTripRequest, getChannelItem);
  }
}
