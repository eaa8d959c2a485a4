/*
 * Ties each tab to a fixed index, 0 or 1, and to its title string resource.
 */
package app.referral.ui

import androidx.annotation.StringRes
import app.quickstart.common.ResourceIds

enum class ReferrerTab(
    val position: Int,
    @StringRes val textResource: Int,
) {
    REFERRER(0, ResourceIds.referrerTabTitle),
    REFEREE(1, ResourceIds.refereeTabTitle)
}
