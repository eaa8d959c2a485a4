/*
 * Fills a TotalCampaignHomeActivity with its presenter and five helpers, each drawn from its own
 * Provider at injection time. The providers are handed in once, through the constructor or create,
 * and kept for the life of the object. injectMembers calls get on each provider in a fixed order.
 * It passes each result to ActivityPresenterInjector or BaseActivityInjector, which receive the
 * values. Whether get returns a new or a shared object depends on the provider that was supplied.
 */
package com.syleto.squirrel.campaign.total;

import com.syleto.location.LocationProvider;
import com.syleto.squirrel.common.BaseActivityInjector;
import com.syleto.squirrel.common.live.LiveEventHandler;
import com.syleto.squirrel.common.view.ProgressStateHandler;
import com.syleto.squirrel.common.view.ToastHandler;

import core.presentation.base.ActivityPresenterInjector;
import core.presentation.base.tracking.EventTrackerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TotalCampaignHomeActivity_MembersInjector implements MembersInjector<TotalCampaignHomeActivity> {
  private final Provider<TotalCampaignHomePresenter> presenterProvider;

  private final Provider<ProgressStateHandler> progressStateHandlerProvider;

  /**
   * Supplies the LocationProvider passed in the third inject call.
   */
  private final Provider<LocationProvider> locationAvailabilityCheckerProvider;

  private final Provider<EventTrackerManager> eventTrackerManagerProvider;

  private final Provider<ToastHandler> toastHandlerProvider;

  /**
   * Supplies the LiveEventHandler, which is injected last.
   */
  private final Provider<LiveEventHandler> livePresenterProvider;

  public TotalCampaignHomeActivity_MembersInjector(
      Provider<TotalCampaignHomePresenter> presenterProvider,
      Provider<ProgressStateHandler> progressStateHandlerProvider,
      Provider<LocationProvider> locationAvailabilityCheckerProvider,
      Provider<EventTrackerManager> eventTrackerManagerProvider,
      Provider<ToastHandler> toastHandlerProvider,
      Provider<LiveEventHandler> livePresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.progressStateHandlerProvider = progressStateHandlerProvider;
    this.locationAvailabilityCheckerProvider = locationAvailabilityCheckerProvider;
    this.eventTrackerManagerProvider = eventTrackerManagerProvider;
    this.toastHandlerProvider = toastHandlerProvider;
    this.livePresenterProvider = livePresenterProvider;
  }

  /**
   * A static factory equivalent to the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<TotalCampaignHomeActivity> create(
      Provider<TotalCampaignHomePresenter> presenterProvider,
      Provider<ProgressStateHandler> progressStateHandlerProvider,
      Provider<LocationProvider> locationAvailabilityCheckerProvider,
      Provider<EventTrackerManager> eventTrackerManagerProvider,
      Provider<ToastHandler> toastHandlerProvider,
      Provider<LiveEventHandler> livePresenterProvider) {
    return new TotalCampaignHomeActivity_MembersInjector(
        presenterProvider, 
        progressStateHandlerProvider, 
        locationAvailabilityCheckerProvider, 
        eventTrackerManagerProvider, 
        toastHandlerProvider, 
        livePresenterProvider);
  }

  /**
   * Providers and their results are not null-checked here; whatever get returns is passed on
   * unchanged.
   */
  @Override
  public void injectMembers(TotalCampaignHomeActivity instance) {
    // The presenter is injected before the helpers, and each provider's static type selects the
    // matching BaseActivityInjector.inject overload.
    ActivityPresenterInjector.inject(instance, presenterProvider.get());
    BaseActivityInjector.inject(instance, progressStateHandlerProvider.get());
    BaseActivityInjector.inject(instance, locationAvailabilityCheckerProvider.get());
    BaseActivityInjector.inject(instance, eventTrackerManagerProvider.get());
    BaseActivityInjector.inject(instance, toastHandlerProvider.get());
    BaseActivityInjector.inject(instance, livePresenterProvider.get());
  }
}
