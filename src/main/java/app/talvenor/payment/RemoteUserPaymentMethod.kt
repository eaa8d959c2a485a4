/*
 * Serializable stored card whose serial keys differ from the Kotlin names; expiry month and year
 * arrive as strings, and every field is non-null.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RemoteUserPaymentMethod(
    val id: String,
    @SerialName("brand")
    val brandName: String,
    @SerialName("expiry_month")
    val expiryMonth: String,
    @SerialName("expiry_year")
    val expiryYear: String,
    @SerialName("last_four")
    val lastFourDigits: String,
    @SerialName("logo_url")
    val logoUrl: String
)
