package com.syleto.tracktor.helper;

import com.google.gson.Gson;

import unnamed.InstanceFactory;
import unnamed.InstanceProvider;

public final class TracktorResponseHelper_Factory implements InstanceFactory {
  private final InstanceProvider gsonProvider;

  public TracktorResponseHelper_Factory(InstanceProvider gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TracktorResponseHelper get() {
    // Builds a new helper on every call, and fetches Gson from the provider each time; nothing is
    // cached here.
    return new TracktorResponseHelper((Gson) gsonProvider.get());
  }

  public static InstanceFactory create(InstanceProvider gsonProvider) {
    return new TracktorResponseHelper_Factory(gsonProvider);
  }
}
