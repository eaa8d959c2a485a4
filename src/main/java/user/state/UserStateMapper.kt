/*
 * Converts the remote user-state response into UserState. mapUserState is the only public entry
 * point. It hands each section to a private helper, and those helpers call nested helpers down to
 * single addresses and identity-check field levels. Optional remote parts stay null instead of
 * getting defaults. The class holds no state, so one instance can be reused for any number of
 * calls.
 */
package user.state

import talvenor.userstate.RemoteUserState

class UserStateMapper {

    private fun mapAddress(remote: api.talvenor.common.RemoteAddress) =
        UserState.Address(line1 = remote.line1, city = remote.city)

    /**
     * The remote commute status is required here, and only its trip may be null. A missing trip
     * therefore gives CommuteStatus(trip = null), never a null commute status.
     */
    private fun mapCommuteStatus(remote: talvenor.userstate.RemoteCommuteStatus) =
        UserState.CommuteStatus(trip = remote.trip?.let(::mapRoundTrip))

    /**
     * The when has no else branch, so it compiles only while it covers every remote value. Adding
     * a remote value therefore forces a matching FieldRequirement.
     */
    private fun mapFieldRequirement(remote: talvenor.userstate.RemoteKycItemState) =
        when (remote) {
            talvenor.userstate.RemoteKycItemState.NONE -> UserState.PaymentState.KycState.FieldRequirement.NONE
            talvenor.userstate.RemoteKycItemState.OPTIONAL -> UserState.PaymentState.KycState.FieldRequirement.OPTIONAL
            talvenor.userstate.RemoteKycItemState.MANDATORY -> UserState.PaymentState.KycState.FieldRequirement.MANDATORY
        }

    private fun mapKycState(remote: talvenor.userstate.RemoteKycState) =
        UserState.PaymentState.KycState(
            address = mapFieldRequirement(remote.address),
            firstName = mapFieldRequirement(remote.firstName),
            lastName = mapFieldRequirement(remote.lastName),
            uploadIdentityDocument = mapFieldRequirement(remote.uploadIdentityDocument),
            uploadBankStatement = mapFieldRequirement(remote.uploadBankStatement),
        )

    /**
     * Remote flags are renamed on the way in, for example displayPaymentMenuItem becomes
     * isPaymentSettingsEntryEnabled and isPayInEnabled becomes isPaymentMethodEditionEnabled. The
     * nested identity-check state is mapped field by field.
     */
    private fun mapPaymentState(remote: talvenor.userstate.RemotePaymentState) =
        UserState.PaymentState(
            isPaymentSettingsEntryEnabled = remote.displayPaymentMenuItem,
            paymentSettingsEntryTitle = remote.paymentMenuItemTitle,
            isBalanceSettingsEntryEnabled = remote.displayBalanceMenuItem,
            isPaymentMethodEditionEnabled = remote.isPayInEnabled,
            isPromoOrReferralCodeEnabled = remote.isPromoOrReferralCodeEnabled,
            kycState = mapKycState(remote.kyc),
        )

    /**
     * The title and subtitle pass through unchanged and may be null.
     */
    private fun mapReferralState(remote: talvenor.userstate.RemoteReferralState) =
        UserState.ReferralState(
            isReferralSettingsEntryEnabled = remote.displayReferralMenuItem,
            referralSettingsEntryTitle = remote.referralMenuItemTitle,
            referralSettingsEntrySubtitle = remote.referralMenuItemSubtitle,
        )

    /**
     * Only the departure leg is mapped unconditionally. The return leg is mapped just when it is
     * present.
     */
    private fun mapRoundTrip(remote: api.talvenor.common.RemoteRoundTrip) =
        UserState.RoundTrip(
            departureTrip = mapTrip(remote.departureTrip),
            returnTrip = remote.returnTrip?.let { mapTrip(it) },
        )

    private fun mapTrip(remote: api.talvenor.common.RemoteTrip) =
        UserState.Trip(
            departureAddress = mapAddress(remote.departureAddress),
            arrivalAddress = mapAddress(remote.arrivalAddress),
            disabledUntil = remote.disabledUntil,
        )

    /**
     * The trips list keeps its order and its length: for example, two remote round trips give two
     * mapped round trips, and an empty list gives an empty list.
     */
    private fun mapVacationModeStatus(remote: talvenor.userstate.RemoteVacationModeStatus) =
        UserState.VacationModeStatus(
            isEnabled = remote.enabled,
            trips = remote.trips?.map(::mapRoundTrip)
        )

    /**
     * Only vacationModeStatus is optional at this level, so it alone goes through let. For
     * example, a remote state with no vacation mode and a commute status without a trip gives
     * vacationModeStatus = null and commuteStatus = CommuteStatus(trip = null).
     */
    fun mapUserState(remoteUserState: RemoteUserState) = UserState(
        commuteStatus = mapCommuteStatus(remoteUserState.commuteStatus),
        isProfilePictureSet = remoteUserState.hasValidPhoto,
        vacationModeStatus = remoteUserState.vacationModeStatus?.let(::mapVacationModeStatus),
        isAppRatingRequestEnabled = remoteUserState.requestAppRating,
        isChatEnabled = remoteUserState.chatEnabled,
        paymentState = mapPaymentState(remoteUserState.paymentState),
        referralState = mapReferralState(remoteUserState.referralState),
        brazeExternalId = remoteUserState.brazeExternalId,
        isEmailVerified = remoteUserState.emailVerified,
    )
}
