package com.syleto.baseapp.data;

import inject.ComponentFactory;
import inject.InjectionProvider;
import inject.ProviderAdapters;

import instances.InstanceProvider;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Every get() builds a new parser; nothing is cached between calls.
 */
public final class GsonSourceParser_Factory<Parsed> implements ComponentFactory<GsonSourceParser<Parsed>> {
  private final InjectionProvider<Gson> gsonProvider;

  private final InjectionProvider<Type> typeProvider;

  public GsonSourceParser_Factory(InjectionProvider<Gson> gsonProvider, InjectionProvider<Type> typeProvider) {
    this.gsonProvider = gsonProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public GsonSourceParser<Parsed> get() {
    // Both providers are resolved on each get(), so later instances use whatever they supply then.
    return newInstance(gsonProvider.get(), typeProvider.get());
  }

  /**
   * This overload adapts InstanceProvider arguments to InjectionProvider before storing them.
   */
  public static <Parsed> GsonSourceParser_Factory<Parsed> create(
      InstanceProvider<Gson> gsonProvider, InstanceProvider<Type> typeProvider) {
    return new GsonSourceParser_Factory<Parsed>(ProviderAdapters.adapt(gsonProvider), ProviderAdapters.adapt(typeProvider));
  }

  public static <Parsed> GsonSourceParser_Factory<Parsed> create(
      InjectionProvider<Gson> gsonProvider, InjectionProvider<Type> typeProvider) {
    return new GsonSourceParser_Factory<Parsed>(gsonProvider, typeProvider);
  }

  /**
   * Goes straight to the constructor, so its null checks on gson and type still apply.
   */
  public static <Parsed> GsonSourceParser<Parsed> newInstance(Gson gson, Type type) {
    return new GsonSourceParser<Parsed>(gson, type);
  }
}
