/*
 * Supplies SegmentAnalytics objects by pulling an Analytics from the injected provider and
 * wrapping it, with newInstance also usable directly when an Analytics is already at hand.
 */
package com.ixsafen.android.sdk.capture.analytics;

import com.ixsafen.javax.inject.Provider;
import com.ixsafen.segment.analytics.Analytics;

import hk.b_2;

public final class SegmentAnalytics_Factory implements b_2<SegmentAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public SegmentAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SegmentAnalytics get() {
    // The provider is asked again on each get(), so whether two SegmentAnalytics share one
    // Analytics depends on that provider.
    return newInstance(analyticsProvider.get());
  }

  /**
   * Unlike a holder-based factory, each create() call builds a separate factory object.
   */
  public static SegmentAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new SegmentAnalytics_Factory(analyticsProvider);
  }

  public static SegmentAnalytics newInstance(Analytics analytics) {
    return new SegmentAnalytics(analytics);
  }
}
