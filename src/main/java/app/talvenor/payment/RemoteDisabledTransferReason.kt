/*
 * Decodes one reason a transfer is unavailable; an absent type key becomes UNKNOWN, while
 * explanation is always required.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemoteDisabledTransferReason")
data class RemoteDisabledTransferReason(
    val type: RemoteDisabledTransferReasonType = RemoteDisabledTransferReasonType.UNKNOWN,
    val explanation: String
)
