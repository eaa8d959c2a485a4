/*
 * Fills in the dependencies of a ChatActivity instance from six providers held as fields. The
 * providers are passed in once, through the constructor or the static create factory, and are
 * never reassigned. Each call to injectMembers asks every provider for a value and hands it,
 * together with the activity, to a static inject helper. The presenter goes through
 * ActivityPresenterInjector and the other five values go through ActivityInjector, so the activity
 * object must already exist when injectMembers is called.
 */
package com.syleto.squirrelinappchat;

import com.syleto.location.LocationProvider;
import com.syleto.squirrel.common.ActivityInjector;
import com.syleto.squirrel.common.live.LiveEventHandler;
import com.syleto.squirrel.common.view.ProgressStateHandler;
import com.syleto.squirrel.common.view.ToastHandler;
import com.syleto.squirrelinappchat.presenter.ChatActivityPresenter;

import core.ui.base.ActivityPresenterInjector;
import core.ui.base.tracking.EventTrackerManager;

import injection.MembersInjector;

import provision.api.Provider2;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider2<ChatActivityPresenter> presenterProvider;

  private final Provider2<ProgressStateHandler> progressStateHandlerProvider;

  private final Provider2<LocationProvider> locationAvailabilityCheckerProvider;

  private final Provider2<EventTrackerManager> eventTrackerManagerProvider;

  private final Provider2<ToastHandler> toastHandlerProvider;

  private final Provider2<LiveEventHandler> livePresenterProvider;

  public ChatActivity_MembersInjector(
      Provider2<ChatActivityPresenter> presenterProvider,
      Provider2<ProgressStateHandler> progressStateHandlerProvider,
      Provider2<LocationProvider> locationAvailabilityCheckerProvider,
      Provider2<EventTrackerManager> eventTrackerManagerProvider,
      Provider2<ToastHandler> toastHandlerProvider,
      Provider2<LiveEventHandler> livePresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.progressStateHandlerProvider = progressStateHandlerProvider;
    this.locationAvailabilityCheckerProvider = locationAvailabilityCheckerProvider;
    this.eventTrackerManagerProvider = eventTrackerManagerProvider;
    this.toastHandlerProvider = toastHandlerProvider;
    this.livePresenterProvider = livePresenterProvider;
  }

  /**
   * Static factory that builds the same object the constructor would, returned as MembersInjector
   * so callers need not name this class.
   */
  public static MembersInjector<ChatActivity> create(
      Provider2<ChatActivityPresenter> presenterProvider,
      Provider2<ProgressStateHandler> progressStateHandlerProvider,
      Provider2<LocationProvider> locationAvailabilityCheckerProvider,
      Provider2<EventTrackerManager> eventTrackerManagerProvider,
      Provider2<ToastHandler> toastHandlerProvider,
      Provider2<LiveEventHandler> livePresenterProvider) {
    return new ChatActivity_MembersInjector(
        presenterProvider,
        progressStateHandlerProvider,
        locationAvailabilityCheckerProvider,
        eventTrackerManagerProvider,
        toastHandlerProvider,
        livePresenterProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Every provider is asked for a value on every call, so injecting two activities calls get()
    // twice on each provider. The presenter is set first, then the five remaining values in field
    // order.
    ActivityPresenterInjector.inject(instance, presenterProvider.get());
    ActivityInjector.inject(instance, progressStateHandlerProvider.get());
    ActivityInjector.inject(instance, locationAvailabilityCheckerProvider.get());
    ActivityInjector.inject(instance, eventTrackerManagerProvider.get());
    ActivityInjector.inject(instance, toastHandlerProvider.get());
    ActivityInjector.inject(instance, livePresenterProvider.get());
  }
}
