/*
 * Dagger factory that builds a new TracktorResponseHelper on each get call, taking its Gson from
 * the supplied provider at that moment; create is a static shorthand for the constructor.
 */
package com.syleto.tracktor.helper;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TracktorResponseHelper_Factory implements Factory<TracktorResponseHelper> {
  private final Provider<Gson> gsonProvider;

  public TracktorResponseHelper_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TracktorResponseHelper get() {
    return new TracktorResponseHelper(gsonProvider.get());
  }

  public static TracktorResponseHelper_Factory create(Provider<Gson> gsonProvider) {
    return new TracktorResponseHelper_Factory(gsonProvider);
  }
}
