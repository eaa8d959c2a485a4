/*
 * Supplies a RetainableValidationsResult by asking the held SdkModule on each request and passing
 * the value through d_2.d, with a static entry point for callers that already have the module.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.internal.validation.RetainableValidationsResult;

import hk.b_2;
import hk.d_2;

public final class SdkModule_ProvideRetainableValidationsResultFactory implements b_2<RetainableValidationsResult> {
  private final SdkModule module;

  public SdkModule_ProvideRetainableValidationsResultFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public RetainableValidationsResult get() {
    return provideRetainableValidationsResult(module);
  }

  public static SdkModule_ProvideRetainableValidationsResultFactory create(SdkModule module) {
    return new SdkModule_ProvideRetainableValidationsResultFactory(module);
  }

  public static RetainableValidationsResult provideRetainableValidationsResult(SdkModule module) {
    // The module is called afresh on every call, so any retention across requests has to come from
    // SdkModule, not from this factory.
    return d_2.d(module.provideRetainableValidationsResult());
  }
}
