/*
 * Serializable wrapper around the user's payment method, which is null when payment_method holds
 * null.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RemoteUserPaymentMethodResponse(
    @SerialName("payment_method")
    val userPaymentMethod: RemoteUserPaymentMethod?
)
