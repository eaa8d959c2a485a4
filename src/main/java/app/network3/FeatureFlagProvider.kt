/*
 * Reports whether a given FeatureFlag is currently enabled.
 */
package app.network3

interface FeatureFlagProvider {

    fun isEnabled(flag: FeatureFlag): Boolean

}
