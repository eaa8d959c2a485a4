/*
 * Fills a conversation list fragment's dependencies from five Providers supplied at construction.
 * injectMembers asks each Provider for a value in a fixed order (event tracker, presenter,
 * progress state handler, toast handler, adapter) and hands each value to the matching injector.
 * The adapter is written straight into the fragment's adapter field. DaggerChatActivityComponent
 * also calls the static injectAdapter helper directly, bypassing the Providers.
 */
package com.syleto.squirrelinappchat.fragment;

import base.mvp.core.EventTrackerInjector;
import base.mvp.core.PresenterInjector;
import base.mvp.core.tracking.EventTrackerManager;

import com.syleto.squirrel.common.FragmentInjector;
import com.syleto.squirrel.common.view.ProgressStateHandler;
import com.syleto.squirrel.common.view.ToastHandler;
import com.syleto.squirrelinappchat.presenter.ChatConversationListPresenter;
import com.syleto.squirrelinappchat.recyclerview.ChatConversationAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatConversationListFragment_MembersInjector implements MembersInjector<ChatConversationListFragment> {
  private final Provider<EventTrackerManager> eventTrackerManagerProvider;

  private final Provider<ChatConversationListPresenter> presenterProvider;

  private final Provider<ProgressStateHandler> progressStateHandlerProvider;

  private final Provider<ToastHandler> toastHandlerProvider;

  private final Provider<ChatConversationAdapter> adapterProvider;

  public ChatConversationListFragment_MembersInjector(
      Provider<EventTrackerManager> eventTrackerManagerProvider,
      Provider<ChatConversationListPresenter> presenterProvider,
      Provider<ProgressStateHandler> progressStateHandlerProvider,
      Provider<ToastHandler> toastHandlerProvider,
      Provider<ChatConversationAdapter> adapterProvider) {
    this.eventTrackerManagerProvider = eventTrackerManagerProvider;
    this.presenterProvider = presenterProvider;
    this.progressStateHandlerProvider = progressStateHandlerProvider;
    this.toastHandlerProvider = toastHandlerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static factory equivalent to the constructor; neither checks the Providers for null, so a null
   * Provider fails only when injectMembers calls get on it.
   */
  public static MembersInjector<ChatConversationListFragment> create(
      Provider<EventTrackerManager> eventTrackerManagerProvider,
      Provider<ChatConversationListPresenter> presenterProvider,
      Provider<ProgressStateHandler> progressStateHandlerProvider,
      Provider<ToastHandler> toastHandlerProvider,
      Provider<ChatConversationAdapter> adapterProvider) {
    return new ChatConversationListFragment_MembersInjector(eventTrackerManagerProvider, presenterProvider, progressStateHandlerProvider, toastHandlerProvider, adapterProvider);
  }

  /**
   * Assigns the field directly, so the fragment's adapter field must be visible within this
   * package; a null adapter is stored as is.
   */
  public static void injectAdapter(ChatConversationListFragment instance,
      ChatConversationAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Calls get on every Provider for each fragment injected, so whether instances are shared
   * depends on each Provider's own scoping.
   */
  @Override
  public void injectMembers(ChatConversationListFragment instance) {
    EventTrackerInjector.inject(instance, eventTrackerManagerProvider.get());
    PresenterInjector.inject(instance, presenterProvider.get());
    FragmentInjector.inject(instance, progressStateHandlerProvider.get());
    FragmentInjector.inject(instance, toastHandlerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }
}
