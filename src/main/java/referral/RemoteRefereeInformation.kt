/*
 * Models the referee's referral status as JSON decoded by kotlinx.serialization into one of four
 * variants of a sealed interface. Each variant has a title but a differently shaped description,
 * and only the two pending variants carry a call-to-action title.
 */
package referral

import api.talvenor.common.RemoteEscPaymentsDescription
import api.talvenor.common.RemoteEscStep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The JSON field "type" picks the variant by its serial name, so "type": "EXPIRED" decodes to
 * Expired. Expired reads "description" as an object, while PendingNormal and Completed read it as
 * text. PendingEsc uses "payments_description" instead and accepts null for cta_title and steps,
 * whereas PendingNormal requires cta_title.
 */
@Serializable @SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteRefereeInformation") @JsonClassDiscriminator("type")
sealed interface RemoteRefereeInformation {
    /**
     * Essential referee benefits require ESC payments with description.
     */
    @Serializable @SerialName("PENDING_ESC")
    data class PendingEsc(
        val title: String,
        @SerialName("cta_title") val ctaTitle: String?,
        @SerialName("payments_description") val paymentsDescription: RemoteEscPaymentsDescription,
        val steps: List<RemoteEscStep>?,
    ) : RemoteRefereeInformation

    /**
     * All referral benefits require only normal payments.
     */
    @Serializable @SerialName("PENDING_NORMAL")
    data class PendingNormal(
        val title: String,
        @SerialName("description") val refereeDescription: String,
        @SerialName("cta_title") val ctaTitle: String
    ) : RemoteRefereeInformation

    /**
     * The referred benefits have expired.
     */
    @Serializable @SerialName("EXPIRED")
    data class Expired(
        val title: String,
        @SerialName("description") val refereeDescription: RemoteRefereeDescription,
    ) : RemoteRefereeInformation

    /**
     * The referred benefits have been completed.
     */
    @Serializable @SerialName("COMPLETED")
    data class Completed(
        val title: String,
        @SerialName("description") val refereeDescription: String
    ) : RemoteRefereeInformation
}
