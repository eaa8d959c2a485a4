/*
 * Either both tabs with a chosen starting tab, or the referrer view alone.
 */
package app.referral.ui

sealed class ReferrerState {
    data class ReferrerAndReferee(val initialSelectedTab: ReferrerTab) : ReferrerState()
    data object ReferrerOnly : ReferrerState()
}
