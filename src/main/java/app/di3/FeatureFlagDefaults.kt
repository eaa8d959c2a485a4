/*
 * Answers every feature-flag query with the flag's built-in default and logs each read through
 * logConfig, so no other source changes the result.
 */
package app.di3

import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.network3.logConfig
import java.util.logging.Logger

object FeatureFlagDefaults : FeatureFlagProvider {
    private val logger = Logger.getLogger(FeatureFlagDefaults::class.java.simpleName)

    override fun isEnabled(flag: FeatureFlag): Boolean {
        logger.logConfig("\uD83D\uDEA9Read default value of feature flag {0}", flag)
        return flag.isActiveByDefault
    }
}
