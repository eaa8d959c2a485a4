/*
 * Picks one FeatureFlagProvider from an Integer-keyed map of candidates by delegating to
 * FeatureFlagProviderSelector, then hands the choice to provision's Preconditions.checkNotNull.
 */
package app.di3;

import app.network3.FeatureFlagProvider;

import java.util.Map;

import provision.Preconditions;
import provision.Provider2;

public final class ActionMapFactory implements Provider2<FeatureFlagProvider> {

  public static FeatureFlagProvider provide(Map<Integer, FeatureFlagProvider> providersMap) {
    return Preconditions.checkNotNull(FeatureFlagProviderSelector.INSTANCE.selectFeatureFlagProvider(providersMap));
  }

}
