/*
 * Decoded account details combining the balance, transfer availability with its reasons, and a
 * nullable bank account read from the bank_account key.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePaymentAccountDetailsResponse")
data class RemotePaymentAccountDetailsResponse(
    val balance: RemotePaymentAmount,
    val transfer: RemotePaymentAccountTransfer,
    @SerialName("bank_account")
    val bankAccount: RemoteUserBankAccount?,
)
