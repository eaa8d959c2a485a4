/*
 * Response body of the payment-information endpoint, read from its payment_information field into
 * a RemotePaymentInformation; toString reports the remote type name instead of the class name.
 */
package app.carpool.api

import api.talvenor.common.RemotePaymentInformation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.mycarpoolers.RemotePaymentInformationResponse")
data class PaymentInformationResponse(
    @SerialName("payment_information")
    val paymentInformation: RemotePaymentInformation,
) {
    override fun toString(): String =
        "RemotePaymentInformationResponse(paymentInformation=$paymentInformation)"
}
