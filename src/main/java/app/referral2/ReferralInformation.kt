/*
 * Root model holding the tab to open first, optional referee state and required referrer state.
 */
package app.referral2

data class ReferralInformation(
    val initialSelectedTab: ReferralTab,
    val refereeInformation: RefereeInformation?,
    val referrerInformation: ReferrerInformation,
)
