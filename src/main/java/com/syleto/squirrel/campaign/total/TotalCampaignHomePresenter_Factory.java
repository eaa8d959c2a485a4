/*
 * Supplies TotalCampaignHomePresenter instances to the dependency graph. On every call, get pulls
 * a TripRequestNavigator from the stored provider and builds a new presenter through newInstance,
 * so no instance is cached.
 */
package com.syleto.squirrel.campaign.total;

import referral.navigation.TripRequestNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotalCampaignHomePresenter_Factory implements Factory<TotalCampaignHomePresenter> {
  private final Provider<TripRequestNavigator> navigatorProvider;

  public TotalCampaignHomePresenter_Factory(Provider<TripRequestNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public TotalCampaignHomePresenter get() {
    return newInstance(navigatorProvider.get());
  }

  /**
   * Static counterpart of the constructor; nothing is built until get is called.
   */
  public static TotalCampaignHomePresenter_Factory create(Provider<TripRequestNavigator> navigatorProvider) {
    return new TotalCampaignHomePresenter_Factory(navigatorProvider);
  }

  /**
   * Builds the presenter directly, for callers that already hold a TripRequestNavigator.
   */
  public static TotalCampaignHomePresenter newInstance(TripRequestNavigator navigator) {
    return new TotalCampaignHomePresenter(navigator);
  }
}
