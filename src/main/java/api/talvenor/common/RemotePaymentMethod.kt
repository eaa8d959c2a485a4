/*
 * Card details decoded with kotlinx.serialization; the expiry month, expiry year and last four
 * digits arrive as strings under snake_case keys.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemotePaymentMethod")
data class RemotePaymentMethod(
    val brand: String,
    @SerialName("expiry_month")
    val expiryMonth: String,
    @SerialName("expiry_year")
    val expiryYear: String,
    val id: String,
    @SerialName("last_four")
    val lastFour: String,
)
