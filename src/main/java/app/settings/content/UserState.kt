/*
 * A flat user snapshot holding vacation, commute and email-verification fields plus flags and
 * titles for each settings entry.
 */
package app.settings.content

import java.time.LocalDate

data class UserState(
    val vacationUntil: LocalDate?,
    val hasCommuteTrip: Boolean,
    val isPaymentSettingsEntryEnabled: Boolean,
    val paymentSettingsEntryTitle: String,
    val isReferralSettingsEntryEnabled: Boolean,
    val referralSettingsEntryTitle: String?,
    val referralSettingsEntrySubtitle: String?,
    val isBalanceSettingsEntryEnabled: Boolean,
    val isEmailVerified: Boolean,
)
