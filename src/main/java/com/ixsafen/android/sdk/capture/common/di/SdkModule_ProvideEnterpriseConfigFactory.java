/*
 * Supplies the EnterpriseConfig by calling provideEnterpriseConfig on the SdkModule instance
 * passed in, and passes the value through d_2.d before returning it.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.config.EnterpriseConfig;

import hk.b_2;
import hk.d_2;

public final class SdkModule_ProvideEnterpriseConfigFactory implements b_2<EnterpriseConfig> {
  private final SdkModule module;

  public SdkModule_ProvideEnterpriseConfigFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public EnterpriseConfig get() {
    return provideEnterpriseConfig(module);
  }

  public static SdkModule_ProvideEnterpriseConfigFactory create(SdkModule module) {
    return new SdkModule_ProvideEnterpriseConfigFactory(module);
  }

  public static EnterpriseConfig provideEnterpriseConfig(SdkModule module) {
    // Every get() calls the module method again, so whether callers share one config object is
    // decided by SdkModule.
    return d_2.d(module.provideEnterpriseConfig());
  }
}
