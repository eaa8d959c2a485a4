package com.syleto.squirrel.campaign.total;

import com.syleto.squirrel.common.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() asks the navigator provider on every call, so each call returns a new presenter.
 */
public final class TotalCampaignHomePresenter_Factory implements Factory<TotalCampaignHomePresenter> {
  private final Provider<Navigator> navigatorProvider;

  public TotalCampaignHomePresenter_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public TotalCampaignHomePresenter get() {
    return newInstance(navigatorProvider.get());
  }

  public static TotalCampaignHomePresenter_Factory create(Provider<Navigator> navigatorProvider) {
    return new TotalCampaignHomePresenter_Factory(navigatorProvider);
  }

  /**
   * Builds the presenter directly, for callers that already hold a Navigator.
   */
  public static TotalCampaignHomePresenter newInstance(Navigator navigator) {
    return new TotalCampaignHomePresenter(navigator);
  }
}
