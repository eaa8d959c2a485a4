/*
 * Returns either the new or the legacy planning fragment, depending on the NEW_PLANNING feature
 * flag.
 */
package planning

import androidx.fragment.app.Fragment
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import com.syleto.squirrel.android.planning.presentation.LegacyPlanningFragment
import planning.ui.PlanningFragment

class PlanningFragmentFactory(private val featureFlagProvider: FeatureFlagProvider) {

    fun createPlanningFragment(): Fragment {
        // The flag is read on every call, so a change only affects fragments created afterwards.
        val isNewPlanning = featureFlagProvider.isEnabled(FeatureFlag.NEW_PLANNING)

        return if (isNewPlanning) {
            PlanningFragment()
        } else {
            LegacyPlanningFragment()
        }
    }
}
