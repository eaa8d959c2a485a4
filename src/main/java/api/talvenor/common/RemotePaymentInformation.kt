/*
 * Holds a payment's details plus an optional hint and method, read from snake_case keys by
 * kotlinx.serialization.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentInformation(
    val payment: RemotePaymentDetails,
    @SerialName("payment_hint")
    val paymentHint: String?,
    @SerialName("payment_method")
    val paymentMethod: RemotePaymentMethod?
)
