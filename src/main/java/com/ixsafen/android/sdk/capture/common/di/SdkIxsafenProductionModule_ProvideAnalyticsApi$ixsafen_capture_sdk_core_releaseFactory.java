/*
 * Supplies the AnalyticsApi by forwarding to SdkIxsafenProductionModule.INSTANCE. Only the
 * EnterpriseConfig is resolved before the call. The enterprise and segment analytics providers are
 * handed over as they are, so the module method decides which of them, if any, is asked for an
 * instance. Its result passes through d_2.d before it reaches the caller.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi;
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics;
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics;
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig;
import com.ixsafen.javax.inject.Provider;

import hk.b_2;
import hk.d_2;

public final class SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory implements b_2<AnalyticsApi> {
  /**
   * Kept as a provider and never resolved here, so no EnterpriseAnalytics is built unless the
   * module method calls get() on it.
   */
  private final Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider;

  private final Provider<SegmentAnalytics> segmentAnalyticsProvider;

  /**
   * This is the only one of the three dependencies resolved inside this factory, once per get()
   * call.
   */
  private final Provider<EnterpriseConfig> enterpriseConfigProvider;

  public SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory(
      Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider,
      Provider<EnterpriseConfig> enterpriseConfigProvider) {
    this.enterpriseAnalyticsProvider = enterpriseAnalyticsProvider;
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
    this.enterpriseConfigProvider = enterpriseConfigProvider;
  }

  @Override
  public AnalyticsApi get() {
    // The argument order matches the static method: the two analytics providers go in unresolved
    // and the config goes in resolved.
    return provideAnalyticsApi$ixsafen_capture_sdk_core_release(enterpriseAnalyticsProvider, segmentAnalyticsProvider, enterpriseConfigProvider.get());
  }

  public static SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory create(
      Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider,
      Provider<EnterpriseConfig> enterpriseConfigProvider) {
    return new SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory(enterpriseAnalyticsProvider, segmentAnalyticsProvider, enterpriseConfigProvider);
  }

  /**
   * Static so that code holding the providers and a config can get the same result without
   * creating a factory.
   */
  public static AnalyticsApi provideAnalyticsApi$ixsafen_capture_sdk_core_release(
      Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider, EnterpriseConfig enterpriseConfig) {
    return d_2.d(SdkIxsafenProductionModule.INSTANCE.provideAnalyticsApi$ixsafen_capture_sdk_core_release(enterpriseAnalyticsProvider, segmentAnalyticsProvider, enterpriseConfig));
  }
}
