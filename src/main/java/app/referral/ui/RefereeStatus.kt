/*
 * A closed set of four stateless cases, so `when` expressions over it can be exhaustive.
 */
package app.referral.ui

sealed interface RefereeStatus {
    data object Expired : RefereeStatus
    data object Completed : RefereeStatus
    data object PendingEsc : RefereeStatus
    data object PendingNormal : RefereeStatus
}
