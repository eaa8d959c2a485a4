package app.di3

import app.network3.FeatureFlagProvider

/**
 * The feature flag provider used when no other is chosen (DefaultActionFactory): the flags' built-in
 * defaults.
 */
object FeatureFlagProviderSelector {
    fun provideDefaultFeatureFlagProvider(): FeatureFlagProvider = FeatureFlagDefaults
}
