/*
 * Two values that choose which tab ReferralInformation opens on.
 */
package app.referral2

enum class ReferralTab {
    REFERRER,
    REFEREE,
}
