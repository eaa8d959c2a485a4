/*
 * Dagger-style factory that builds a new GsonSourceParser on every get(), pulling a Gson and a
 * Type from its two providers each time. The create overloads accept either provider kind, and
 * newInstance builds a parser directly from values.
 */
package com.syleto.baseapp.data;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonSourceParser_Factory<Parsed> implements Factory<GsonSourceParser<Parsed>> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Type> typeProvider;

  public GsonSourceParser_Factory(Provider<Gson> gsonProvider, Provider<Type> typeProvider) {
    this.gsonProvider = gsonProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public GsonSourceParser<Parsed> get() {
    // Nothing is cached: each get() calls both providers and the GsonSourceParser constructor, so
    // a null from either provider fails there.
    return newInstance(gsonProvider.get(), typeProvider.get());
  }

  /**
   * This overload adapts javax.inject.Provider arguments to dagger.internal.Provider before storing them.
   */
  public static <Parsed> GsonSourceParser_Factory<Parsed> create(
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<Type> typeProvider) {
    return new GsonSourceParser_Factory<Parsed>(Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(typeProvider));
  }

  public static <Parsed> GsonSourceParser_Factory<Parsed> create(
      Provider<Gson> gsonProvider, Provider<Type> typeProvider) {
    return new GsonSourceParser_Factory<Parsed>(gsonProvider, typeProvider);
  }

  public static <Parsed> GsonSourceParser<Parsed> newInstance(Gson gson, Type type) {
    return new GsonSourceParser<Parsed>(gson, type);
  }
}
