/*
 * Describes the user state decoded with kotlinx.serialization, mapping each snake_case JSON key to
 * a property and nesting the commute, payment and referral states as their own types.
 */
package talvenor.userstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of these properties has a default, so decoding needs every key present; only
 * vacationModeStatus accepts a JSON null.
 */
@Serializable
public data class RemoteUserState(
        @SerialName("commute")
        val commuteStatus: RemoteCommuteStatus,
        @SerialName("has_valid_photo")
        val hasValidPhoto: Boolean,
        @SerialName("vacation_mode_status")
        val vacationModeStatus: RemoteVacationModeStatus?,
        @SerialName("request_app_rating")
        val requestAppRating: Boolean,
        @SerialName("chat_enabled")
        val chatEnabled: Boolean,
        @SerialName("payment_state")
        val paymentState: RemotePaymentState,
        @SerialName("referral_state")
        val referralState: RemoteReferralState,
        @SerialName("braze_external_id")
        val brazeExternalId: String,
        @SerialName("email_verified")
        val emailVerified: Boolean
)
