package app.consent;

import io.didomi.sdk.DidomiInitializeParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the parameters held by SdkDependencies. getParameters runs on every get(), and its
 * result passes through Preconditions.checkNotNullFromProvides; this factory stores none of its own.
 */
public final class DidomiInitializeParametersFactory implements Factory<DidomiInitializeParameters> {

  private final SdkDependencies parametersModule;

  public DidomiInitializeParametersFactory(SdkDependencies parametersModule) {
    this.parametersModule = parametersModule;
  }

  public static DidomiInitializeParametersFactory create(
      SdkDependencies parametersModule) {
    return new DidomiInitializeParametersFactory(parametersModule);
  }

  public static DidomiInitializeParameters provideParameters(
      SdkDependencies parametersModule) {
    return Preconditions.checkNotNullFromProvides(parametersModule.getParameters());
  }

  @Override
  public DidomiInitializeParameters get() {
    return provideParameters(parametersModule);
  }
}
