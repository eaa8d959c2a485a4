/*
 * Chooses which settings Fragment to build by checking the NEW_SETTINGS_SCREEN flag on each call.
 */
package settings.fragments

import androidx.fragment.app.Fragment
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider

class SettingsFragmentFactory(
    private val featureFlagProvider: FeatureFlagProvider,
) {

    fun createFragment(): Fragment {
        // Only true selects settings.SettingsFragment, and any other value builds the
        // usersettings.ui one.
        return when (featureFlagProvider.isEnabled(FeatureFlag.NEW_SETTINGS_SCREEN)) {
            true -> settings.SettingsFragment.newInstance()
            else -> usersettings.ui.SettingsFragment()
        }
    }
}
