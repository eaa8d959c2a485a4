/*
 * Groups the vacation date, commute flag, balance flag, optional vehicle details and several
 * optional titled entries for the user settings.
 */
package app.settings.content

import java.time.LocalDate

data class UserSettingsEntriesContent(
    val vacationUntil: LocalDate?,
    val hasCommuteTrip: Boolean,
    val paymentEntry: SettingsEntry?,
    val isBalanceEntryEnabled: Boolean,
    val referralEntry: SettingsEntry?,
    val partnerSubscriptionEntry: SettingsEntry?,
    val syviTraEntry: SettingsEntry?,
    val benefitsEntry: SettingsEntry?,
    val vehicleDetails: VehicleDetails?,
) {
    /**
     * The title is always present, while the subtitle may be null.
     */
    data class SettingsEntry(
        val title: String,
        val subtitle: String?,
    )
}
