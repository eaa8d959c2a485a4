/*
 * Supplies ThrowableToErrorMessageMapper objects, each built from a Gson and an Android Resources
 * taken from their providers at request time. The static newInstance builds one straight from
 * ready values.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.ixsafen.javax.inject.Provider;

import hk.b_2;

public final class ThrowableToErrorMessageMapper_Factory implements b_2<ThrowableToErrorMessageMapper> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Resources> resourcesProvider;

  public ThrowableToErrorMessageMapper_Factory(Provider<Gson> gsonProvider,
      Provider<Resources> resourcesProvider) {
    this.gsonProvider = gsonProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ThrowableToErrorMessageMapper get() {
    // Gson is resolved before Resources because arguments are evaluated left to right; both are
    // fetched again on every call.
    return newInstance(gsonProvider.get(), resourcesProvider.get());
  }

  public static ThrowableToErrorMessageMapper_Factory create(Provider<Gson> gsonProvider,
      Provider<Resources> resourcesProvider) {
    return new ThrowableToErrorMessageMapper_Factory(gsonProvider, resourcesProvider);
  }

  /**
   * The parameter order (gson, then resources) must match the mapper's constructor.
   */
  public static ThrowableToErrorMessageMapper newInstance(Gson gson, Resources resources) {
    return new ThrowableToErrorMessageMapper(gson, resources);
  }
}
