package app.consent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ResourceProvider by calling the module's provideLocaleHelper with a context. The
 * context is fetched from its provider on each get(), and the result passes through
 * Preconditions.checkNotNullFromProvides.
 */
public final class ResourcesHelperFactory implements Factory<ResourceProvider> {

  private final DidomiDependenciesModule module;

  private final Provider<Context> contextProvider;

  public ResourcesHelperFactory(
      DidomiDependenciesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ResourceProvider provideResourcesHelper(
      DidomiDependenciesModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideLocaleHelper(context));
  }

  public static ResourcesHelperFactory create(
      DidomiDependenciesModule module,
      Provider<Context> contextProvider) {
    return new ResourcesHelperFactory(module, contextProvider);
  }

  @Override
  public ResourceProvider get() {
    return provideResourcesHelper(module, contextProvider.get());
  }
}
