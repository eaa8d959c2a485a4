/*
 * Supplies the Gson that ApiModule.provideGson returns, asking the module again on each get call.
 * Each result is passed through ProvidesChecks.checkNotNull with a message that forbids null, and
 * create wraps a module.
 */
package com.syleto.tracktor.network;

import com.google.gson.Gson;

import unnamed.InstanceFactory;
import unnamed.ProvidesChecks;

public final class ApiModule_ProvideGsonFactory implements InstanceFactory {
  private final ApiModule module;

  public ApiModule_ProvideGsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return (Gson) ProvidesChecks.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InstanceFactory create(ApiModule module) {
    return new ApiModule_ProvideGsonFactory(module);
  }
}
