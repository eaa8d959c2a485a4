/*
 * Supplies the default FeatureFlagProvider from FeatureFlagProviderSelector; get() forwards to the
 * static provide(), whose Dagger checkNotNull throws NullPointerException on null.
 */
package app.di3;

import app.network3.FeatureFlagProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultActionFactory implements Factory<FeatureFlagProvider> {
  @Override
  public FeatureFlagProvider get() {
    return provide();
  }


  public static FeatureFlagProvider provide() {
    return Preconditions.checkNotNull(FeatureFlagProviderSelector.INSTANCE.provideDefaultFeatureFlagProvider());
  }
}
