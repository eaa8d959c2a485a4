/*
 * Injects a message list fragment the same way the conversation list injector does, but with the
 * message list presenter and messages adapter. Five Providers are held for the injector's lifetime
 * and queried once each per injectMembers call. The order is event tracker, presenter, progress
 * state handler, toast handler, adapter.
 */
package com.syleto.squirrelinappchat.fragment;

import base.mvp.core.EventTrackerInjector;
import base.mvp.core.PresenterInjector;
import base.mvp.core.tracking.EventTrackerManager;

import com.syleto.squirrel.common.FragmentInjector;
import com.syleto.squirrel.common.view.ProgressStateHandler;
import com.syleto.squirrel.common.view.ToastHandler;
import com.syleto.squirrelinappchat.presenter.ChatMessageListPresenter;
import com.syleto.squirrelinappchat.recyclerview.ChatMessagesAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMessageListFragment_MembersInjector implements MembersInjector<ChatMessageListFragment> {
  private final Provider<EventTrackerManager> eventTrackerManagerProvider;

  private final Provider<ChatMessageListPresenter> presenterProvider;

  private final Provider<ProgressStateHandler> progressStateHandlerProvider;

  private final Provider<ToastHandler> toastHandlerProvider;

  private final Provider<ChatMessagesAdapter> adapterProvider;

  public ChatMessageListFragment_MembersInjector(
      Provider<EventTrackerManager> eventTrackerManagerProvider,
      Provider<ChatMessageListPresenter> presenterProvider,
      Provider<ProgressStateHandler> progressStateHandlerProvider,
      Provider<ToastHandler> toastHandlerProvider,
      Provider<ChatMessagesAdapter> adapterProvider) {
    this.eventTrackerManagerProvider = eventTrackerManagerProvider;
    this.presenterProvider = presenterProvider;
    this.progressStateHandlerProvider = progressStateHandlerProvider;
    this.toastHandlerProvider = toastHandlerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Wraps the constructor so callers can obtain a MembersInjector without naming this class; the
   * Providers are stored unchecked.
   */
  public static MembersInjector<ChatMessageListFragment> create(
      Provider<EventTrackerManager> eventTrackerManagerProvider,
      Provider<ChatMessageListPresenter> presenterProvider,
      Provider<ProgressStateHandler> progressStateHandlerProvider,
      Provider<ToastHandler> toastHandlerProvider,
      Provider<ChatMessagesAdapter> adapterProvider) {
    return new ChatMessageListFragment_MembersInjector(eventTrackerManagerProvider, presenterProvider, progressStateHandlerProvider, toastHandlerProvider, adapterProvider);
  }

  /**
   * Writes the package-visible adapter field directly; DaggerChatActivityComponent uses this to
   * set an adapter it built itself, whose presenter differs from the one set through
   * PresenterInjector.
   */
  public static void injectAdapter(ChatMessageListFragment instance, ChatMessagesAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * An exception from any Provider's get stops injection partway, leaving earlier fields set and
   * later ones untouched.
   */
  @Override
  public void injectMembers(ChatMessageListFragment instance) {
    EventTrackerInjector.inject(instance, eventTrackerManagerProvider.get());
    PresenterInjector.inject(instance, presenterProvider.get());
    FragmentInjector.inject(instance, progressStateHandlerProvider.get());
    FragmentInjector.inject(instance, toastHandlerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }
}
