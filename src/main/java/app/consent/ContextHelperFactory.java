/*
 * Supplies a ContextHelper by passing a Context, DidomiInitializeParameters and ConfigParams to
 * the module's provideConfigurationRepository. The module object is kept and reused, while the
 * three inputs come from providers read on every get(). Nothing is cached, so each get() returns
 * whatever the module returns for that call.
 */
package app.consent;

import android.content.Context;

import io.didomi.sdk.DidomiInitializeParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<ContextHelper> {

  private final DidomiDependenciesModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the DidomiInitializeParameters, the type DidomiInitializeParametersFactory provides.
   */
  private final Provider<DidomiInitializeParameters> parametersProvider;

  /**
   * Supplies the ConfigParams passed as the third argument.
   */
  private final Provider<ConfigParams> sourceProvider;

  public ContextHelperFactory(
      DidomiDependenciesModule module,
      Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider,
      Provider<ConfigParams> sourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
    this.sourceProvider = sourceProvider;
  }

  public static ContextHelperFactory create(
      DidomiDependenciesModule module,
      Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider,
      Provider<ConfigParams> sourceProvider) {
    return new ContextHelperFactory(module, contextProvider, parametersProvider, sourceProvider);
  }

  /**
   * Static, so a caller that already holds the three values can get a ContextHelper without a
   * factory instance. The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ContextHelper provideContextHelper(
      DidomiDependenciesModule module,
      Context context,
      DidomiInitializeParameters parameters,
      ConfigParams params) {
    return Preconditions.checkNotNullFromProvides(
        module.provideConfigurationRepository(context, parameters, params));
  }

  /**
   * The providers are read left to right, context first. If the module returns null,
   * checkNotNullFromProvides throws NullPointerException instead of returning it.
   */
  @Override
  public ContextHelper get() {
    return provideContextHelper(
        module, contextProvider.get(), parametersProvider.get(), sourceProvider.get());
  }
}
