/*
 * Holds an immutable snapshot of one user's state, grouped into nested data classes for commute,
 * vacation mode, payment with its identity-check field levels, and referral settings. Addresses
 * nest in trips, and trips nest in round trips. Commute status and vacation mode both reuse the
 * round-trip type. Nullable fields mark sections or legs that may be absent. UserStateMapper
 * builds instances from the remote model.
 */
package user.state

import java.time.LocalDate

data class UserState(
    val commuteStatus: CommuteStatus?,
    val isProfilePictureSet: Boolean,
    val vacationModeStatus: VacationModeStatus?,
    val isAppRatingRequestEnabled: Boolean,
    val isChatEnabled: Boolean,
    val paymentState: PaymentState,
    val referralState: ReferralState,
    val brazeExternalId: String,
    val isEmailVerified: Boolean,
) {

    data class Address(
        val line1: String?,
        val city: String?,
    )

    data class CommuteStatus(
        val trip: RoundTrip?,
    )

    data class PaymentState(
        val isPaymentSettingsEntryEnabled: Boolean,
        val paymentSettingsEntryTitle: String,
        val isBalanceSettingsEntryEnabled: Boolean,
        val isPaymentMethodEditionEnabled: Boolean,
        val isPromoOrReferralCodeEnabled: Boolean,
        val kycState: KycState,
    ) {

        data class KycState(
            val address: FieldRequirement,
            val firstName: FieldRequirement,
            val lastName: FieldRequirement,
            val uploadIdentityDocument: FieldRequirement,
            val uploadBankStatement: FieldRequirement,
        ) {
            /**
             * Each identity-check field carries one of these three levels. mapFieldRequirement
             * translates the remote enum value by value, so a new level must be added in both
             * places.
             */
            enum class FieldRequirement { NONE, OPTIONAL, MANDATORY }
        }

    }

    data class ReferralState(
        val isReferralSettingsEntryEnabled: Boolean,
        val referralSettingsEntryTitle: String?,
        val referralSettingsEntrySubtitle: String?,
    )

    /**
     * The departure leg is always present, while returnTrip may be null.
     */
    data class RoundTrip(
        val departureTrip: Trip,
        val returnTrip: Trip?,
    )

    /**
     * disabledUntil is copied unchanged from the remote trip and stays null when the remote value
     * is null.
     */
    data class Trip(
        val departureAddress: Address,
        val arrivalAddress: Address,
        val disabledUntil: LocalDate?,
    )

    /**
     * The mapper keeps a null trips list as null and an empty list as empty, so callers see these
     * as two different cases.
     */
    data class VacationModeStatus(
        val isEnabled: Boolean,
        val trips: List<RoundTrip>?,
    )

}
