/*
 * Supplies SegmentInteractor objects, each built around an AnalyticsApi taken from the injected
 * provider at request time, with newInstance available for a caller that already holds one.
 */
package com.ixsafen.android.sdk.capture.analytics;

import com.ixsafen.javax.inject.Provider;

import hk.b_2;

public final class SegmentInteractor_Factory implements b_2<SegmentInteractor> {
  private final Provider<AnalyticsApi> analyticsApiProvider;

  public SegmentInteractor_Factory(Provider<AnalyticsApi> analyticsApiProvider) {
    this.analyticsApiProvider = analyticsApiProvider;
  }

  @Override
  public SegmentInteractor get() {
    // The AnalyticsApi is fetched per call, not stored, so any change in what the provider returns
    // shows up in later interactors.
    return newInstance(analyticsApiProvider.get());
  }

  public static SegmentInteractor_Factory create(Provider<AnalyticsApi> analyticsApiProvider) {
    return new SegmentInteractor_Factory(analyticsApiProvider);
  }

  public static SegmentInteractor newInstance(AnalyticsApi analyticsApi) {
    return new SegmentInteractor(analyticsApi);
  }
}
