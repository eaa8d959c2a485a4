package app.consent;

import io.didomi.sdk.DidomiInitializeParameters;

import En.Factory;
import En.Preconditions;

/**
 * Hands out the parameters held by SdkDependencies. getParameters runs on every get(), and its
 * result passes through Preconditions.d; this factory stores none of its own.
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
    return Preconditions.d(parametersModule.getParameters());
  }

  @Override
  public DidomiInitializeParameters get() {
    return provideParameters(parametersModule);
  }
}
