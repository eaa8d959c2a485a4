/*
 * Supplies a Gson instance by asking the held SdkModule for one on each get() and passing it
 * through d_2.d.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.google.gson.Gson;

import hk.b_2;
import hk.d_2;

public final class SdkModule_ProvideGsonFactory implements b_2<Gson> {
  private final SdkModule module;

  public SdkModule_ProvideGsonFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static SdkModule_ProvideGsonFactory create(SdkModule module) {
    return new SdkModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(SdkModule module) {
    // No caching happens here, so repeated calls return whatever the module method returns each
    // time.
    return d_2.d(module.provideGson());
  }
}
