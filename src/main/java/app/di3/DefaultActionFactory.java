package app.di3;

import app.network3.FeatureFlagProvider;

import provision.Preconditions;
import provision.Provider2;

public final class DefaultActionFactory implements Provider2<FeatureFlagProvider> {

  public static FeatureFlagProvider provide() {
    // Takes no inputs and gives the default flag provider, separate from ActionMapFactory's map
    // selection.
    return Preconditions.checkNotNull(FeatureFlagProviderSelector.INSTANCE.provideDefaultFeatureFlagProvider());
  }
}
